/*
 * Reads screen sizes in pixels from the display metrics and the status bar height from the
 * platform's status_bar_height dimension.
 */
package com.rd.huatest.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen and status bar sizes in px.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no such dimension, getIdentifier returns 0 and the height is
        // reported as 0.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
