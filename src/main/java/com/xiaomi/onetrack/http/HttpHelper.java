/*
 * Sends HTTP requests for the tracking client and returns each response body as a string, or null
 * when the exchange fails. postBytes sends a raw byte body with device and network headers, while
 * post, postWithSign and the get overloads all go through the shared private request method. That
 * method builds a URL-encoded query with buildQuery and can append a digest from buildSignature,
 * so a server holding the same key order and suffix can recompute it. isReachable probes a URL by
 * following redirects by hand up to a fixed limit. Every method opens its own connection and
 * closes it before returning, and the class keeps no state between calls.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import AppResources.Constants.Constants.EventStore.EventStore.AdContainerView;
import AppResources.Constants.Constants.EventStore.EventStore.StringDecoder;

public class HttpHelper {
    /**
     * Connection and read timeouts are in milliseconds, so a request may wait up to 10 seconds to
     * connect and 15 seconds for data.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    /**
     * Caps how many redirect hops isReachable follows before it gives up and reports the URL as
     * reachable.
     */
    private static final int MAX_REDIRECTS = 3;
    private static String TAG = StringDecoder.decode(new byte[]{}, 111);
    /**
     * These strings are decoded once, when the class is loaded, rather than on each request.
     */
    private static final String TEXT_180 = AdContainerView.decode(new byte[]{}, 180);
    private static final String TEXT_196 = StringDecoder.decode(new byte[]{}, 196);
    private static final String TEXT_52 = AdContainerView.decode(new byte[]{}, 52);
    private static final String TEXT_207 = AdContainerView.decode(new byte[]{}, 207);
    private static final String TEXT_143 = AdContainerView.decode(new byte[]{}, 143);
    private static final String TEXT_135 = AdContainerView.decode(new byte[]{}, 135);
    public static final String TEXT_173 = StringDecoder.decode(new byte[]{}, 173);
    public static final String TEXT_75 = StringDecoder.decode(new byte[]{}, 75);
    public static final String TEXT_88 = StringDecoder.decode(new byte[]{}, 88);
    public static final String TEXT_195 = AdContainerView.decode(new byte[]{}, 195);
    public static final String TEXT_192 = StringDecoder.decode(new byte[]{}, 192);


    /**
     * Only static methods are offered, so the class is never instantiated.
     */
    private HttpHelper() {
    }

    public static String postBytes(String url, byte[] body) throws IOException {
        // body must be non-null, since its length is read here before the try block, where nothing
        // catches the exception.
        Logger.debug(TAG, AdContainerView.decode(new byte[]{}, 249) + url + StringDecoder.decode(new byte[]{}, 47) + body.length);
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpURLConnection.setReadTimeout(READ_TIMEOUT);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 151));
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 139));
            // The id header takes the second element of the array from ConfigManager, so that
            // array must hold at least two entries.
            String id = ConfigManager.getInstance().getIds()[1];
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 136), id);
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 103), Long.toString(System.currentTimeMillis()));
            httpURLConnection.setRequestProperty(AdContainerView.decode(new byte[]{}, 212), NetworkUtils.getNetType(ContextHolder.getContext()).toString());
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 212), ContextHolder.getClientInfo());
            httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 189), AdContainerView.decode(new byte[]{}, 122));
            Logger.debug(TAG, AdContainerView.decode(new byte[]{}, 72) + id);
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(body, 0, body.length);
            outputStream.flush();
            // Reading the response code sends the request and waits for the reply; the body was
            // already written and flushed above.
            int responseCode = httpURLConnection.getResponseCode();
            // HttpURLConnection throws an IOException here for error statuses, so such replies end
            // in the catch below and return null rather than an error body.
            inputStream = httpURLConnection.getInputStream();
            byte[] bytes = IoUtils.readAll(inputStream);
            Logger.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, 113), url, Integer.valueOf(responseCode)));
            return new String(bytes, AdContainerView.decode(new byte[]{}, 242));
        } catch (IOException e) {
            Logger.error(TAG, String.format(AdContainerView.decode(new byte[]{}, 193), url, e.getMessage()));
            // Callers therefore see an I/O failure as null, although the signature also declares
            // IOException.
            return null;
        } finally {
            // Streams are closed before the connection, and quiet closing keeps a close failure
            // from hiding the result or the original error.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(httpURLConnection);
        }
    }

    public static String post(String url, Map<String, String> params) throws IOException {
        // Signing is on by default for this overload.
        return postWithSign(url, params, true);
    }

    public static String postWithSign(String url, Map<String, String> params, boolean withSign) throws IOException {
        return request(StringDecoder.decode(new byte[]{}, 33), url, params, withSign);
    }

    public static boolean isReachable(String url) {
        // An empty URL is treated as reachable, so no request is sent.
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, AdContainerView.decode(new byte[]{}, 227));
            return true;
        }
        HttpURLConnection httpURLConnection = null;
        int responseCode = 0;
        int redirects = 0;
        String currentUrl = url;
        try {
            // Redirects are followed by hand so that their number can be limited
            while (true) {
                // Trace: replies of 3xx, 3xx, 3xx, 3xx raise redirects to 3 on the fourth pass,
                // and the fifth pass returns true here, so at most four requests go out: the
                // original plus three redirects.
                if (redirects >= MAX_REDIRECTS) {
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 135));
                    return true;
                }
                // responseCode starts at 0, so the first pass always requests the original URL;
                // later passes take the next URL from a header of the previous 3xx reply.
                if (responseCode / 100 == 3) {
                    redirects++;
                    currentUrl = httpURLConnection.getHeaderField(AdContainerView.decode(new byte[]{}, 51));
                    Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 96) + currentUrl);
                }
                httpURLConnection = (HttpURLConnection) new URL(currentUrl).openConnection();
                // Automatic redirects are turned off so that each 3xx reply comes back here and
                // can be counted.
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setRequestMethod(AdContainerView.decode(new byte[]{}, 7));
                httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
                httpURLConnection.setReadTimeout(READ_TIMEOUT);
                responseCode = httpURLConnection.getResponseCode();
                Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 107) + currentUrl + AdContainerView.decode(new byte[]{}, 164) + responseCode);
                // Any status outside the 3xx and 5xx classes, including 2xx and 4xx, counts as
                // reachable, because the server did answer.
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                // Only 5xx reaches this test, and it reports the URL as unreachable; a 3xx falls
                // through to the next pass.
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
        } catch (ProtocolException e) {
            // A protocol error counts as reachable only when its message contains one specific
            // marker; a missing or empty message gives false.
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(StringDecoder.decode(new byte[]{}, 116))) {
                return false;
            }
            Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 103));
            return true;
        } catch (Exception e) {
            // Any other failure, such as a timeout or an unknown host, makes the URL unreachable.
            Logger.error(TAG, AdContainerView.decode(new byte[]{}, 27) + e.getMessage());
            return false;
        } finally {
            try {
                // Only the last connection opened is closed here.
                IoUtils.closeQuietly(httpURLConnection);
            } catch (Exception e) {
            }
        }
    }

    public static String get(String url) throws IOException {
        // With no parameters, no query is built, so no signature is added either.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> params) throws IOException {
        return get(url, params, true);
    }

    public static String get(String url, Map<String, String> params, boolean withSign) throws IOException {
        return request(AdContainerView.decode(new byte[]{}, 241), url, params, withSign);
    }

    private static String request(String method, String url, Map<String, String> params, boolean withSign) {
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // A null params map leaves query null, so no query goes into the URL or the body.
            String query = params == null ? null : buildQuery(params, withSign);
            // For one method token, the query is joined to the URL with a separator; for any other
            // method, the URL is used as given.
            httpURLConnection = (HttpURLConnection) new URL(StringDecoder.decode(new byte[]{}, 86).equals(method) && query != null ? url + StringDecoder.decode(new byte[]{}, 85) + query : url).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
            httpURLConnection.setReadTimeout(READ_TIMEOUT);
            if (AdContainerView.decode(new byte[]{}, 208).equals(method)) {
                httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 190));
            } else if (StringDecoder.decode(new byte[]{}, 197).equals(method) && query != null) {
                httpURLConnection.setRequestMethod(AdContainerView.decode(new byte[]{}, 52));
                httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 160));
                httpURLConnection.setDoOutput(true);
                byte[] bytes = query.getBytes(StringDecoder.decode(new byte[]{}, 38));
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] bytes = IoUtils.readAll(inputStream);
            Logger.debug(TAG, String.format(AdContainerView.decode(new byte[]{}, 157), url, Integer.valueOf(responseCode)));
            return new String(bytes, StringDecoder.decode(new byte[]{}, 241));
        } catch (Exception e) {
            // Every exception, runtime ones included, is logged and turned into a null result, so
            // this method never throws.
            Logger.error(TAG, StringDecoder.decode(new byte[]{}, 60), e);
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(httpURLConnection);
        }
    }

    private static String buildQuery(Map<String, String> params, boolean withSign) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        try {
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // Entries with an empty key are skipped, and the separator is added only after at
                // least one pair has been written, so the query never starts with a separator.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(AdContainerView.decode(new byte[]{}, 75));
                }
                sb.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode(new byte[]{}, 190)));
                sb.append(StringDecoder.decode(new byte[]{}, 125));
                // A null value is replaced by a fixed default before encoding, while
                // buildSignature appends a null value as the text "null", so the query and the
                // signature see different text for such entries.
                sb.append(URLEncoder.encode(entry.getValue() == null ? StringDecoder.decode(new byte[]{}, 213) : entry.getValue(), AdContainerView.decode(new byte[]{}, 192)));
            }
            if (withSign) {
                // The signature is computed from the raw, unencoded map, so encoding affects only
                // the query text, never the digest.
                String signature = buildSignature(params);
                if (sb.length() > 0) {
                    sb.append(StringDecoder.decode(new byte[]{}, 127));
                }
                sb.append(URLEncoder.encode(AdContainerView.decode(new byte[]{}, 171), AdContainerView.decode(new byte[]{}, 121)));
                sb.append(StringDecoder.decode(new byte[]{}, 247));
                sb.append(URLEncoder.encode(signature, AdContainerView.decode(new byte[]{}, 88)));
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset stops the loop, and the pairs built so far are still returned as
            // a partial query.
            Logger.error(TAG, AdContainerView.decode(new byte[]{}, 140));
        }
        return sb.toString();
    }

    /**
     * Sorted keys make the digest independent of map order. For example, {"b":"2","a":"1"} becomes
     * "a1b2" plus a fixed suffix before hashing. Sorting compares UTF-16 code units, so "B" sorts
     * before "a".
     */
    public static String buildSignature(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List keys = new ArrayList(params.keySet());
            Collections.sort(keys);
            Iterator it = keys.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String key = (String) it.next();
                // Empty keys are skipped here as in buildQuery, so both sides agree on which
                // entries count.
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key);
                    sb.append(params.get(key));
                }
            }
        }
        // The fixed suffix is appended even when params is null, so a null map still yields the
        // digest of the suffix alone.
        sb.append(AdContainerView.decode(new byte[]{}, 7));
        return DigestUtils.digestHex(sb.toString());
    }
}
