/*
 * Stand-in for org.xutils.common.util.DensityUtil of the xUtils3 library, which the app uses only
 * for this conversion: dp to px with the screen's density, rounded to the nearest pixel.
 */
package org.xutils.common.util;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
