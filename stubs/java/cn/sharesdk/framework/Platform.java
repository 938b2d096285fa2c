// Stands in for ShareSDK's Platform: signing in authorizes a local identity of this install (no outside service).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
        db = new PlatformDb(context.getSharedPreferences("sharesdk_db_" + getName(), Context.MODE_PRIVATE));
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.get("openid") != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void SSOSetting(boolean disable) {
        // No client app to hand over to: every authorization is local.
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> user;
                try {
                    user = authorize();
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onError(Platform.this, ACTION_USER_INFOR, e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, user);
                }
            }
        });
    }

    /**
     * The identity (openid, nickname, avatar file) is made once per install and kept; authorizing copies it
     * into the platform's db, where removeAccount drops it.
     */
    private HashMap<String, Object> authorize() throws IOException {
        SharedPreferences identity = context.getSharedPreferences("sharesdk_user_" + getName(), Context.MODE_PRIVATE);
        String openid = identity.getString("openid", null);
        File icon = new File(context.getFilesDir(), "sharesdk_" + getName() + "_icon.png");
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "");
            identity.edit().putString("openid", openid).putString("nickname", "微信用户" + openid.substring(0, 4)).apply();
        }
        if (!icon.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(132, 132, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(Color.HSVToColor(new float[]{Math.abs(openid.hashCode()) % 360, 0.5f, 0.9f}));
            try (FileOutputStream out = new FileOutputStream(icon)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        db.put("openid", openid);
        db.put("nickname", identity.getString("nickname", null));
        db.put("icon", icon.getAbsolutePath());
        HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("openid", openid);
        user.put("nickname", db.get("nickname"));
        user.put("headimgurl", db.get("icon"));
        return user;
    }
}
