package app.pay.sdk.core.ui;

import app.pay.core.util.display.DisplayUtils;

/** The pay dialog's dp conversion: the pay module's own under this name. */
public class DensityUtil extends DisplayUtils {
}
