package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.apkdigest.ZipSection;
import com.xiaomi.gamecenter.channel.frs.EntryArchive;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds a ZIP's End of Central Directory record. */
public final class EocdFinder {
    private EocdFinder() {
    }

    /** The EOCD record with its comment (little endian, position 0) and its offset in the file. */
    public static ZipSection findEocd(RandomAccessFile file) throws IOException {
        long commentLength = EntryArchive.readCommentLength(file.getChannel());
        long eocdOffset = file.length() - 22L - commentLength;
        ByteBuffer eocd = ByteBuffer.allocate((int) (22L + commentLength)).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(eocdOffset);
        file.readFully(eocd.array());
        return ZipSection.create(eocd, eocdOffset);
    }
}
