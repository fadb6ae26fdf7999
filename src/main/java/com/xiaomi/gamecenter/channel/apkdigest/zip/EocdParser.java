package com.xiaomi.gamecenter.channel.apkdigest.zip;

import com.xiaomi.gamecenter.channel.apkdigest.Pair;
import com.xiaomi.gamecenter.channel.st.qw.EocdFinder;

import java.io.IOException;
import java.io.RandomAccessFile;

/** The End of Central Directory record (buffer, offset); EocdFinder does the search. */
public final class EocdParser {
    private EocdParser() {
    }

    public static Pair parse(RandomAccessFile file) throws IOException {
        return EocdFinder.findEocd(file);
    }
}
