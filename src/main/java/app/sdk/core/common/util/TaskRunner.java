package app.sdk.core.common.util;

import app.pay.core.util.common.MainThread;

/** Runs work on the main thread. */
public class TaskRunner extends MainThread {
}
