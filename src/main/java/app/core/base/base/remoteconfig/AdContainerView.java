/*
 * Loads a JSON configuration from an app asset or from an XML file in the app's files directory
 * and builds lists of app entries with their requests, listener entries and label groups. load
 * gets raw text from readAsset and readFileConfig, and create runs parseJson on a fresh instance.
 * parseJson passes each top-level array to parseApps, parseLoadListeners or parseLabelGroups,
 * which build the nested types through their own parse methods. A config is accepted only when all
 * three arrays are present and non-empty. After that, findRequest looks up a request by app name
 * and parent.
 */
package app.core.base.base.remoteconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

import app.base.base.util.util.StringDecoder;
import app.base.base.util.util.StringDecoder2;
import app.config.util.loader.ip.JsonUtils;

public class AdContainerView {

    public AdContainerView() {
        StringDecoder2.decodeKey(new byte[]{}, 254);
    }

    /**
     * One request entry inside an app entry. Its appName is copied from the owning
     * AppContextHolder before parsing, not read from the request's own JSON.
     */
    public static class AdRequest {
        public int order;
        public String url, parent, appName, token;

        public static String setAppName(AdRequest adRequest, String appName) {
            adRequest.appName = appName;
            return appName;
        }

        public static String parentOf(AdRequest adRequest) {
            return adRequest.parent;
        }

        public String getAppName() {
            return appName;
        }

        public String getUrl() {
            return url;
        }

        public int getOrder() {
            return order;
        }

        public String getParent() {
            return parent;
        }

        public String getToken() {
            return token;
        }

        /**
         * Each string is read with "" as the fallback and each int with -1, so missing keys leave
         * those values rather than nulls. It always returns true, so every object in the array
         * that can be read is kept.
         */
        public boolean parse(JSONObject json) {
            this.parent = JsonUtils.getString(json, StringDecoder2.decodeKey(new byte[0], 23), "");
            this.token = JsonUtils.getString(json, StringDecoder.decodeKey(new byte[0], 68), "");
            JsonUtils.getString(json, StringDecoder2.decodeKey(new byte[0], 83), "");
            this.url = JsonUtils.getString(json, StringDecoder2.decodeKey(new byte[0], 133), "");
            JsonUtils.getInt(json, StringDecoder.decodeKey(new byte[0], 26), -1);
            this.order = JsonUtils.getInt(json, StringDecoder.decodeKey(new byte[0], 39), -1);
            return true;
        }
    }

    /**
     * An app entry: its name plus the requests parsed from one of its arrays. The name must be set
     * before parseRequests runs, because each request copies it.
     */
    public static class AppContextHolder {
        public static String nameOf(AppContextHolder appContextHolder) {
            return appContextHolder.name;
        }

        public String name;
        public final ArrayList<AdRequest> requests = new ArrayList<>();

        public boolean parse(JSONObject json) {
            this.name = JsonUtils.getString(json, StringDecoder2.decodeKey(new byte[0], 113), "");
            JsonUtils.getString(json, StringDecoder2.decodeKey(new byte[0], 50), "");
            JsonUtils.getString(json, StringDecoder2.decodeKey(new byte[0], 127), "");
            // An object without this key is rejected, and parseApps then skips it. If the key
            // exists but its array cannot be read, the entry is still accepted, with an empty
            // request list.
            if (!json.has(StringDecoder2.decodeKey(new byte[0], 249))) {
                return false;
            }
            try {
                parseRequests(json.getJSONArray(StringDecoder.decodeKey(new byte[0], 215)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * An element that is not a JSON object is logged and skipped. The loop carries on, so one
         * bad element does not drop the others.
         */
        public void parseRequests(JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    AdRequest adRequest = new AdRequest();
                    AdRequest.setAppName(adRequest, this.name);
                    if (adRequest.parse(array.getJSONObject(i))) {
                        this.requests.add(adRequest);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the first request whose parent matches, ignoring case. With duplicate parents,
         * later entries are never reached. It returns null when nothing matches or the list is
         * empty.
         */
        public AdRequest findRequest(String parent) {
            if (this.requests.size() > 0) {
                for (int i = 0; i < this.requests.size(); i++) {
                    AdRequest adRequest = this.requests.get(i);
                    if (AdRequest.parentOf(adRequest).equalsIgnoreCase(parent)) {
                        return adRequest;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Typed list for the label groups built by parseLabelGroups.
     */
    public static class AppraiseManager extends ArrayList<ActionDialog> {
    }

    /**
     * Typed list for the app entries built by parseApps.
     */
    public static class AppBootstrap extends ArrayList<AppContextHolder> {
    }

    /**
     * A label group: a list of strings and an optional list of ints from two arrays in one JSON
     * object.
     */
    public static class ActionDialog {
        public final ArrayList<String> labels = new ArrayList<>();
        public final ArrayList<Integer> codes = new ArrayList<>();

        /**
         * A JSONException part-way through leaves the lists partly filled. The method still
         * returns true, so the group is kept in whatever state it reached.
         */
        public boolean parse(JSONObject json) {
            JsonUtils.getString(json, StringDecoder2.decodeKey(new byte[0], 192), "");
            try {
                JSONArray labelArray = json.getJSONArray(StringDecoder2.decodeKey(new byte[]{29, 116, 16, 99}, 110));
                for (int i = 0; i < labelArray.length(); i++) {
                    this.labels.add(labelArray.getString(i));
                }
                if (json.has(StringDecoder.decodeKey(new byte[0], 105))) {
                    JSONArray codeArray = json.getJSONArray(StringDecoder2.decodeKey(new byte[0], 192));
                    for (int i2 = 0; i2 < codeArray.length(); i2++) {
                        this.codes.add(codeArray.getInt(i2));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Each flag stays false unless its key is present and its array is non-empty. A JSONException
     * stops the rest of the parsing, but flags already set keep their values. For example, if all
     * three arrays parse and the later int read throws, the method still returns true.
     */
    public final boolean parseJson(String s) {
        boolean appsParsed = false;
        boolean labelGroupsParsed = false;
        boolean loadListenersParsed = false;
        try {
            JSONObject j = new JSONObject(s);
            if (j.has(StringDecoder2.decodeKey(new byte[]{}, 53))) {
                appsParsed = parseApps(j.getJSONArray(StringDecoder2.decodeKey(new byte[]{}, 56)));
            }
            if (j.has(StringDecoder.decodeKey(new byte[]{}, 42))) {
                loadListenersParsed = parseLoadListeners(j.getJSONArray(StringDecoder2.decodeKey(new byte[]{}, 107)));
            }
            if (j.has(StringDecoder.decodeKey(new byte[]{}, 233))) {
                labelGroupsParsed = parseLabelGroups(j.getJSONArray(StringDecoder.decodeKey(new byte[]{}, 4)));
            }
            // preferAsset becomes true only when the value equals exactly 1. Any other number
            // leaves it false.
            if (j.has(StringDecoder2.decodeKey(new byte[]{}, 48))) {
                preferAsset = j.getInt(StringDecoder2.decodeKey(new byte[]{}, 134)) == 1;
            }
            // These values are read but not kept
            if (j.has(StringDecoder2.decodeKey(new byte[]{}, 243))) {
                j.getString(StringDecoder2.decodeKey(new byte[]{}, 65));
            }
            if (j.has(StringDecoder.decodeKey(new byte[]{}, 213))) {
                j.getString(StringDecoder2.decodeKey(new byte[]{}, 195));
            }
            if (j.has(StringDecoder.decodeKey(new byte[]{}, 193))) {
                j.getString(StringDecoder.decodeKey(new byte[]{}, 4));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three sections are required. Missing apps, listeners or label groups make create
        // discard the whole instance.
        if (!appsParsed || !loadListenersParsed || !labelGroupsParsed) {
            return false;
        }
        return true;
    }

    public String getConfigValue() {
        return configValue;
    }

    /**
     * Typed list for the listener entries built by parseLoadListeners.
     */
    public class AdLoadListenerList extends ArrayList<AdLoadListener> {
    }

    /**
     * One listener entry. Its fields are also mirrored into the values map as strings, together
     * with any extra key/value pairs, so values gives one flat view of the entry.
     */
    public static class AdLoadListener {
        public String sessionId, logTag, sendEvent;
        public String[] items = null;
        public int priority;
        public final HashMap<String, String> values = new HashMap<>();
        public HashMap<String, String> extras = null;

        public AdLoadListener() {
        }

        public boolean parse(JSONObject json) {
            String empty = "";
            this.logTag = JsonUtils.getString(json, StringDecoder.decodeKey(new byte[0], 25), empty);
            this.sendEvent = JsonUtils.getString(json, StringDecoder.decodeKey(new byte[0], 60), empty);
            this.sessionId = JsonUtils.getString(json, StringDecoder2.decodeKey(new byte[0], 163), empty);
            // The int fallback is 100. Through the string concatenation below, the values map then
            // holds "100".
            this.priority = JsonUtils.getInt(json, StringDecoder2.decodeKey(new byte[0], 58), 100);
            String itemsText = JsonUtils.getString(json, StringDecoder2.decodeKey(new byte[0], 2), empty);
            // items stays null when the text is missing or empty. In that case no joined entry is
            // added to values.
            if (!TextUtils.isEmpty(itemsText)) {
                this.items = itemsText.split(StringDecoder.decodeKey(new byte[0], 97));
            }
            this.values.put(StringDecoder.decodeKey(new byte[0], 235), this.logTag);
            this.values.put(StringDecoder.decodeKey(new byte[0], 125), this.sendEvent);
            this.values.put(StringDecoder2.decodeKey(new byte[0], 40), this.sessionId);
            this.values.put(StringDecoder2.decodeKey(new byte[0], 55), empty + this.priority);
            if (this.items != null) {
                // A separator is added after every item, and the substring then drops the single
                // last character. For example, items a and b with a one-character separator s give
                // "asbs", then "asb".
                String joined = empty;
                for (String param : this.items) {
                    joined = (joined + param) + StringDecoder.decodeKey(new byte[0], 198);
                }
                this.values.put(StringDecoder.decodeKey(new byte[0], 22), joined.substring(0, joined.length() - 1));
            }
            // The extras map is created before the object is fetched. If that fetch throws, extras
            // stays an empty map, not null. Keys from the extras object are written into values
            // after the fixed keys, so a matching name replaces the earlier entry.
            if (json.has(StringDecoder2.decodeKey(new byte[0], 174))) {
                try {
                    this.extras = new HashMap<>();
                    JSONObject extrasJson = json.getJSONObject(StringDecoder.decodeKey(new byte[0], 38));
                    JSONArray names = extrasJson.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            this.extras.put(names.getString(i), extrasJson.getString(names.getString(i)));
                            this.values.put(names.getString(i), extrasJson.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * Looks for the file name among the root asset names before opening it. It returns null when
     * the file is not there or reading fails, and create treats both as "no config".
     */
    public static String readAsset(@NonNull Context context) {
        String fileName = StringDecoder.decodeKey(new byte[]{}, 36);
        String result = null;
        try {
            String[] list = context.getAssets().list("");
            boolean isContain = false;
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (list[i].equals(fileName)) {
                        isContain = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
            if (isContain) {
                InputStream streamContent = context.getAssets().open(fileName);
                // The whole asset is read with a single read into a buffer sized by available(),
                // then decoded as UTF-8.
                byte[] bytes = new byte[streamContent.available()];
                streamContent.read(bytes);
                streamContent.close();
                result = new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The asset config wins only when it parses and sets preferAsset. Otherwise the file config is
     * used if it parses, with the asset result as the fallback, which is null when neither parses.
     */
    public static AdContainerView load(@NonNull Context context) {
        AdContainerView assetResult = create(readAsset(context));
        if (assetResult != null && assetResult.preferAsset) {
            return assetResult;
        }
        AdContainerView fileResult = create(readFileConfig(context));
        return (fileResult == null) ? assetResult : fileResult;
    }

    /**
     * Builds a path under getFilesDir, parses the file as XML and returns the text of the first
     * element with the given tag name. A missing file, an XML error or any other exception gives
     * null.
     */
    public static String readFileConfig(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir().getAbsolutePath());
        sb.append(File.separator);
        sb.append(StringDecoder.decodeKey(new byte[]{}, 214));
        File file = new File(sb.toString());
        DocumentBuilderFactory instance = DocumentBuilderFactory.newInstance();
        try (FileInputStream stream = new FileInputStream(file)) {
            Element element = (Element) instance.newDocumentBuilder().parse(stream).getDocumentElement()
                    .getElementsByTagName(StringDecoder2.decodeKey(new byte[]{}, 81)).item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Empty or null text returns null without parsing. configValue keeps the raw JSON only for an
     * instance that parsed in full, so getConfigValue reflects accepted input.
     */
    public static AdContainerView create(String jsonConfig) {
        if (TextUtils.isEmpty(jsonConfig)) {
            return null;
        }

        AdContainerView result = new AdContainerView();

        if (result.parseJson(jsonConfig)) {
            result.configValue = jsonConfig;
            return result;
        }
        return null;
    }

    /**
     * The list is cleared first, so each call replaces the earlier contents. The result depends
     * only on the array's length, not on how many entries were accepted. An array whose objects
     * all lack the required key still counts as parsed.
     */
    public final boolean parseApps(JSONArray array) {
        this.apps.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                AppContextHolder appContextHolder = new AppContextHolder();
                if (appContextHolder.parse(array.getJSONObject(i))) {
                    this.apps.add(appContextHolder);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * Clears and rebuilds the label groups. As with parseApps, success means only that the array
     * was non-empty.
     */
    public final boolean parseLabelGroups(JSONArray array) {
        this.labelGroups.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                ActionDialog actionDialog = new ActionDialog();
                if (actionDialog.parse(array.getJSONObject(i))) {
                    this.labelGroups.add(actionDialog);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.length() > 0;
    }

    /**
     * Clears and rebuilds the listener list. It returns true for any non-empty array, since each
     * entry's parse always returns true.
     */
    public final boolean parseLoadListeners(JSONArray array) {
        this.loadListeners.clear();

        for (int i = 0; i < array.length(); i++) {
            try {
                AdLoadListener adLoadListener = new AdLoadListener();
                if (adLoadListener.parse(array.getJSONObject(i))) {
                    this.loadListeners.add(adLoadListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.length() > 0;
    }

    /**
     * Both names must be non-empty. The app name is compared in lower case, and only the first
     * matching app is searched. If that app has no request with the given parent, the result is
     * null even if a later app has the same name.
     */
    public AdRequest findRequest(String appName, String parent) {
        if (this.apps.size() > 0 && !TextUtils.isEmpty(appName) && !TextUtils.isEmpty(parent)) {
            for (int i = 0; i < this.apps.size(); i++) {
                AppContextHolder appContextHolder = this.apps.get(i);
                if (appContextHolder != null && AppContextHolder.nameOf(appContextHolder).toLowerCase().equals(appName.toLowerCase())) {
                    return appContextHolder.findRequest(parent);
                }
            }
        }
        return null;
    }

    /**
     * Set only by parseJson, and read by load to choose the asset config over the file config.
     */
    public boolean preferAsset = false;
    public String configValue;
    /**
     * These final lists are shared with the parse methods, which clear and refill them in place.
     */
    public final AdLoadListenerList loadListeners = new AdLoadListenerList();
    public final AppBootstrap apps = new AppBootstrap();
    public final AppraiseManager labelGroups = new AppraiseManager();

}
