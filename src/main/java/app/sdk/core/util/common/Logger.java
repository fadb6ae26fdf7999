package app.sdk.core.util.common;

import app.sdk.bridge.LogUtil;

/** The SDK's log under this name. */
public class Logger extends LogUtil {
}
