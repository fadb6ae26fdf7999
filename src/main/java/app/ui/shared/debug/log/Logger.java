package app.ui.shared.debug.log;

import app.sdk.bridge.LogUtil;

/** The UI's log: the SDK's log under this name. */
public class Logger extends LogUtil {
}
