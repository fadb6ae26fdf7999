package TrackerHolder;

import okhttp3.MediaType;

/** Stand-in for the HTTP client library under its renamed package: a thin adapter over OkHttp's media type. */
public class ByteCodec {

    final MediaType type;

    private ByteCodec(MediaType type) {
        this.type = type;
    }

    /** The media type named by {@code value}, or null when it isn't one. */
    public static ByteCodec parse(String value) {
        MediaType type = MediaType.parse(value);
        return type == null ? null : new ByteCodec(type);
    }
}
