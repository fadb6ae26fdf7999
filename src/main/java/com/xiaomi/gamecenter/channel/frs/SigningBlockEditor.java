package com.xiaomi.gamecenter.channel.frs;

import com.xiaomi.gamecenter.channel.st.qw.SigningBlockException;

import java.io.File;
import java.io.IOException;

/** Removes one entry from an APK's signing block, in place (ArchiveRewriter does the work). */
public final class SigningBlockEditor {
    private SigningBlockEditor() {
    }

    public static void processEntry(File apk, int id, boolean verbose) throws BlockFormatException, IOException {
        try {
            ArchiveRewriter.removeEntry(apk, apk, id);
        } catch (BlockFormatException e) {
            throw e;
        } catch (SigningBlockException e) {
            throw new BlockFormatException(e.getMessage());
        }
    }
}
