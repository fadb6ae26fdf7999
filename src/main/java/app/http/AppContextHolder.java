/*
 * Carries client settings: connect, read and write timeouts plus a header map, which
 * AdContainerView installs as HttpClient's options.
 */
package app.http;

import java.util.LinkedHashMap;
import java.util.Map;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AppContextHolder {
    public int connectTimeout;
    public Map<String, String> headers;
    public int readTimeout;
    public int writeTimeout;

    public AppContextHolder() {
        this.connectTimeout = 60;
        // LinkedHashMap keeps headers in insertion order, so toString lists them as added; all
        // three timeouts start at 60.
        this.headers = new LinkedHashMap<String, String>();
        this.readTimeout = 60;
        this.writeTimeout = 60;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[0], 203) + this.connectTimeout
                + StringDecoder2.buildBaseParams(new byte[0], 15) + this.headers
                + StringDecoder2.buildBaseParams(new byte[0], 206) + this.readTimeout
                + StringDecoder2.buildBaseParams(new byte[0], 141)
                + this.writeTimeout + "}";
    }
}
