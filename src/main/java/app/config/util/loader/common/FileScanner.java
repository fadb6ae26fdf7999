package app.config.util.loader.common;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Hands a finished file to the media scanner. */
public final class FileScanner {

    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
