package com.xiaomi.onetrack.api;

/** Receives each cached event when the file cache is replayed. */
public interface UploadListener {
    void onEvent(String name, String data);
}
