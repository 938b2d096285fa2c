// Stands in for ShareSDK's PlatformDb: a platform's stored authorization, kept in the app's SharedPreferences.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

public class PlatformDb {

    private final SharedPreferences prefs;

    PlatformDb(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String exportData() {
        JSONObject data = new JSONObject();
        try {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
        return data.toString();
    }

    public void putExpiresIn(long expiresIn) {
        prefs.edit().putLong("expiresIn", expiresIn).apply();
    }

    String get(String key) {
        return prefs.getString(key, null);
    }

    void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    void removeAccount() {
        prefs.edit().clear().apply();
    }
}
