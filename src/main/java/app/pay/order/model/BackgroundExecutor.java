package app.pay.order.model;

import app.core.support.text.codec.SecondaryStringDecoder;
import app.core.support.text.codec.StringDecoder;
import com.ads.me.BaseAdController;

import java.util.HashMap;

public class BackgroundExecutor implements BaseAdController {
    /**
     * Defaults before any setter or map constructor runs: mode 1, priority 0, resultCode 0, and -1
     * for adType and sourceId.
     */
    public int mode = 1, priority = 0, adType = -1, sourceId = -1, resultCode = 0;
    public String adUnitId = "", tag = "", extra = "";
    /**
     * Starts at -4, which setStatus does not map to a message, so a fresh instance keeps an empty
     * message until a status from -1 to -3 or an explicit message is set.
     */
    public int status = -4;
    public String detail = "", title = "", message = "", reason = "";
    public int count = 0;
    public float scale = 0f, alpha = 1f;
    /**
     * Holds map entries the map constructor did not recognise, plus any putParam calls;
     * buildParams copies them out again.
     */
    public HashMap<String, String> params = new HashMap<String, String>();

    public float getScale() {
        return scale;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Returns the live map, not a copy, so callers that modify it change what buildParams later
     * emits.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public int getStatus() {
        return status;
    }

    /** The order's state: 0 once it is paid. */
    public int getType() {
        return status;
    }

    /** The amount paid, in cents. */
    public int getKey() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Only statuses -1, -2 and -3 overwrite message with a fixed decoded text; any other value, 0
     * included, leaves the current message untouched.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == -1) {
            message = StringDecoder.decode(new byte[] {}, 220);
        } else if (status == -2) {
            message = SecondaryStringDecoder.decode(new byte[] {}, 234);
        } else if (status == -3) {
            message = StringDecoder.decode(new byte[] {}, 86);
        }
    }

    /**
     * Null becomes an empty string here, as in setMessage and setTitle, while setTag, setExtra,
     * setDetail and setAdUnitId store null as given.
     */
    public void setReason(String reason) {
        this.reason = reason == null ? "" : reason;
    }

    public String getDetail() {
        return detail;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceId() {
        return sourceId;
    }

    /**
     * Copies just priority and adType from the other controller; every other field of this
     * instance keeps its value.
     */
    public void copyFrom(BaseAdController rf) {
        this.priority = rf.getPriority();
        this.adType = rf.getAdType();
    }

    /**
     * A repeated key replaces the earlier value, because HashMap keeps one value per key.
     */
    public void putParam(String key, String value) {
        this.params.put(key, value);
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getCount() {
        return count;
    }

    public String getExtra() {
        return extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getMode() {
        return mode;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPriority() {
        return priority;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public String getReason() {
        return reason;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public BackgroundExecutor() {}

    // Known keys go to their setters; any other entry is kept in params.
    public BackgroundExecutor(HashMap<String, String> temp) {
        // HashMap iteration order is unspecified, so if the map has both a status key and a
        // message key, whether setStatus's fixed text or the supplied message survives depends on
        // which entry comes last.
        for (HashMap.Entry<String,String> entry : temp.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key or null value are dropped entirely, not even kept in params.
            if (key == null || value == null) {
                continue;
            }
            if (key.equals(StringDecoder.decode(new byte[] {}, 189))) {
                setExtra(value);
            } else if (key.equals(StringDecoder.decode(new byte[] {}, 116))) {
                setTitle(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[] {}, 244))) {
                setMessage(value);
            } else if (key.equals(StringDecoder.decode(new byte[] {}, 91))) {
                // Numeric keys are parsed with Integer.parseInt or Float.parseFloat; a value such
                // as "abc" throws NumberFormatException and the constructor fails, while "12" for
                // the count key sets count to 12.
                setStatus(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[] {}, 227))) {
                setAdUnitId(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[] {}, 166))) {
                setTag(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[] {}, 90))) {
                setPriority(Integer.parseInt(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[] {}, 101))) {
                setCount(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[] {}, 163))) {
                setScale(Float.parseFloat(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[] {}, 23))) {
                setDetail(value);
            } else if (key.equals(StringDecoder.decode(new byte[] {}, 166))) {
                setSourceId(Integer.parseInt(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[] {}, 156))) {
                setAlpha(Float.parseFloat(value));
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[] {}, 204))) {
                setReason(value);
            } else if (key.equals(SecondaryStringDecoder.decode(new byte[] {}, 125))) {
                setResultCode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[] {}, 79))) {
                setMode(Integer.parseInt(value));
            } else {
                // Any key matching none of the branches above is stored unchanged in params, so
                // buildParams can emit it again.
                this.putParam(key, value);
            }
        }
    }



    // Writes all fields and the non-empty extra params into one map.
    public static HashMap<String, String> buildParams(BackgroundExecutor rf) {
        // The double-brace initialiser creates an anonymous HashMap subclass that captures rf; rf
        // must be non-null or the first getter call throws NullPointerException.
        HashMap<String, String> temp = new HashMap<String, String>() {{
            put(
                    StringDecoder.decode(new byte[] {}, 14),
                    String.valueOf(rf.getMode())
            );
            put(
                    StringDecoder.decode(new byte[] {}, 241),
                    String.valueOf(rf.getPriority())
            );
            put(
                    StringDecoder.decode(new byte[] {}, 4),
                    String.valueOf(rf.getAdType())
            );
            put(
                    StringDecoder.decode(new byte[] {}, 149),
                    String.valueOf(rf.getSourceId())
            );
            put(
                    StringDecoder.decode(new byte[] {}, 95),
                    String.valueOf(rf.getResultCode())
            );
            // String.valueOf turns a null adUnitId into the text "null", unlike tag, title,
            // reason, detail and extra, which are put as raw references and so may enter the map
            // as null values.
            put(
                    StringDecoder.decode(new byte[] {}, 125),
                    String.valueOf(rf.getAdUnitId())
            );
            put(
                    StringDecoder.decode(new byte[] {}, 0),
                    rf.getTag()
            );
            put(
                    SecondaryStringDecoder.decode(new byte[] {}, 127),
                    String.valueOf(rf.getStatus())
            );
            put(
                    StringDecoder.decode(new byte[] {}, 136),
                    rf.getTitle()
            );
            put(
                    SecondaryStringDecoder.decode(new byte[] {}, 112),
                    String.valueOf(rf.getMessage())
            );
            put(
                    StringDecoder.decode(new byte[] {}, 18),
                    rf.getReason()
            );
            put(
                    SecondaryStringDecoder.decode(new byte[] {}, 198),
                    String.valueOf(rf.getCount())
            );
            // Floats are written with Float's toString, so the default scale gives "0.0" and the
            // default alpha gives "1.0".
            put(
                    StringDecoder.decode(new byte[] {}, 192),
                    String.valueOf(rf.getScale())
            );
            put(
                    SecondaryStringDecoder.decode(new byte[] {}, 174),
                    String.valueOf(rf.getAlpha())
            );
            put(
                    SecondaryStringDecoder.decode(new byte[] {}, 81),
                    rf.getDetail()
            );
            put(
                    StringDecoder.decode(new byte[] {}, 90),
                    rf.getExtra()
            );
        }};
        // Params are copied after the fixed entries, so a param whose key equals one of the fixed
        // keys replaces that field's value in the result.
        HashMap<String, String> params = rf.getParams();
        for (HashMap.Entry<String,String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Only a null or empty key or a null value is skipped; an empty-string value is still
            // copied.
            if (key == null || key.equals("") || value == null) {
                continue;
            }
            temp.put(key, value);
        }
        // The result is a new map, so changing it does not affect rf or its params.
        return temp;
    }
}
