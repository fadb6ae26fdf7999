package app.sdk.core.common.util;

import app.sdk.bridge.LogUtil;

/** The SDK's log under this name. */
public class Logger extends LogUtil {
}
