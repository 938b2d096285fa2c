/*
 * Keeps settings in one private preferences file. setParam chooses the typed put from the value's
 * runtime class; getParam chooses the typed get from the default's class. A key should therefore
 * be read with a default of the type it was written with.
 */
package com.rd.huatest.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in one preferences file; values are String, Integer or Boolean, and the type read
 * follows the default's.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // A value of any other type, or null, is skipped, and apply then commits an empty edit.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        }
        // apply updates memory at once and disk in the background, so an immediate getParam
        // already sees the value.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        // A default of another type, or null, returns null without reading the key.
        return null;
    }

    public static void clearAll(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
