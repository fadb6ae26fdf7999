/*
 * Holds the outcome of one HTTP call: status code, message, text body, elapsed time and raw bytes,
 * which callers read through getters.
 */
package app.http;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AppBootstrap {
    public int code;
    public String message;
    public String body;
    public long elapsedMillis;
    public byte[] bytes;

    public AppBootstrap() {
        // Until the fields are set, a result reads as a failure: code 500, empty message and body,
        // and zero elapsed time. bytes stays null until setBytes is called.
        this.code = 500;
        this.message = "";
        this.body = "";
        this.elapsedMillis = 0L;
    }

    @Override
    public String toString() {
        // Joins the fields between decoded label fragments; body and message are wrapped in single
        // quotes.
        return StringDecoder2.buildBaseParams(new byte[0], 146)
                + this.body + "'"
                + StringDecoder.decode(new byte[0], 216) + this.code
                + StringDecoder2.buildBaseParams(new byte[0], 20) + this.elapsedMillis
                + StringDecoder2.buildBaseParams(new byte[0], 236) + this.message + "'}";
    }

    public String getBody() {
        return this.body;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
