package com.pelravan.user.util;

import android.content.Context;

/**
 * Unit conversion for sizes set in code.
 */
public class DensityUtil {

    /**
     * dp to pixels for the context's screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
