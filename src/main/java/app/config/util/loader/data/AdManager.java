/*
 * Reads a bundled asset file fully into memory and returns it as UTF-8 text, closing the stream
 * even when reading fails.
 */
package app.config.util.loader.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/** Reads an asset as text. */
public final class AdManager {

    public static String readAsset(String path, Context context) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }
}
