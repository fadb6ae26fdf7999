package com.xiaomi.gamecenter.channel.apkdigest;

/** The four parts of a v2/v3-signed APK, each with its offset. */
public class ApkSections {
    public SectionPair contents;
    public SectionPair signingBlock;
    public SectionPair centralDirectory;
    public SectionPair endOfCentralDirectory;
}
