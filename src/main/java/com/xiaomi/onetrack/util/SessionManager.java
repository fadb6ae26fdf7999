package com.xiaomi.onetrack.util;

import java.util.UUID;

/** One session per process: its id is made on first use. */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }
}
