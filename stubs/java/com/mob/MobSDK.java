// Stands in for MobSDK: the policy grant (reported nowhere) and the application context its SDKs use.
package com.mob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, final OperationCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // In this stub the grant always succeeds and onFailure is never called.
                callback.onComplete(null);
            }
        });
    }

    /**
     * The real SDK learns the application through its own manifest provider; nothing here declares one, so
     * the stand-in asks the framework for the running application.
     */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
