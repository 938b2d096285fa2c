/*
 * Holds app-wide constants and small helpers. These are a toast shortcut, a click debounce kept in
 * shared static state, the device's Android ID, the app's version name, and a check that a URI can
 * be viewed.
 */
package com.rd.huatest.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.rd.huatest.application.MyApplication;

/**
 * Small app-wide helpers.
 */
public class Utils {
    public static final String Appid = Contast.Appid;
    /** Broadcast when a WeChat payment has succeeded. */
    public static final String WXSUCCESS = "com.rd.huatest.WXSUCCESS";

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static void showToast(Context context, String message) {
        ToastUtils.show(context, message);
    }

    /**
     * True for a click that is not a quick repeat of the previous accepted one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime. Clicks at 0, 300 and 600 ms give true, false,
        // true, because 600 is 600 ms after the last accepted click.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersionName() {
        MyApplication app = MyApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package lookup fails.
            return "";
        }
    }

    public static boolean isIntentSafe(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // True when the package manager lists at least one activity that handles ACTION_VIEW for
        // this URI.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
