/*
 * Reads screen sizes from the given context's resources.
 */
package com.android.gymchina.framework.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕工具
 */
public final class ScreenUtil {

    private ScreenUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The platform's status_bar_height in pixels, 0 when the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name among the platform's own resources. An id of 0 means the resource was
        // not found.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 100 dp at density 2.75 gives 275.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
