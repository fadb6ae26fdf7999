package app.config.util.loader.data;

import android.content.Context;

/** Maps a config folder id to the folder it is shipped under; no folder is renamed here. */
public final class IdMapping {

    private static final IdMapping MAPPING = new IdMapping();

    public static IdMapping adapter(Context context) {
        return MAPPING;
    }

    public String get(String id) {
        return id;
    }
}
