package app.pay.core.util.common;

import app.sdk.bridge.LogUtil;

/** The pay module's log: the SDK's log under this name. */
public class Logger extends LogUtil {
}
