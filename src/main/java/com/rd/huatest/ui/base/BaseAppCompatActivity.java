/*
 * Base activity for the app's screens. It registers itself with AppManager when created and
 * removes itself when destroyed, and it draws the content under a transparent status bar. It also
 * offers one reusable spinning progress dialog and a helper that requests a single permission.
 * requestPermission starts the system request, and onRequestPermissionsResult passes the first
 * answer to isPermissionGranted, which subclasses override. ctx is only set in onCreate, so
 * getActivity returns null before then.
 */
package com.rd.huatest.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rd.huatest.util.AppManager;

public class BaseAppCompatActivity extends AppCompatActivity {

    private KProgressHUD kProgressHUD;

    public static final int READ_WRITE_STORAGE = 52;

    public Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so AppManager holds this activity only while it
        // is alive.
        AppManager.getAppManager().addActivity(BaseAppCompatActivity.this);
        // Must be set before the API 21 block below, because getActivity casts ctx and would
        // otherwise return null there.
        ctx = this;


        // On API 19 and 20 the status bar stays translucent. On API 21 and later this flag is set
        // here and then cleared again in the next block.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            // The translucent flag is cleared because setStatusBarColor has no effect while
            // FLAG_TRANSLUCENT_STATUS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //内容区域延伸到状态栏
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // 使得上述效果生效
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 设置自定义的状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

        }
    }


    /**
     * Sets or clears the translucent status bar flag on the window.
     *
     * @param on whether the status bar is translucent
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the framework teardown, matching the registration made right after
        // super.onCreate.
        AppManager.getAppManager().removeActivity(BaseAppCompatActivity.this);
        super.onDestroy();
    }

    protected Activity getActivity() {
        return (Activity) ctx;
    }

    /**
     * A single HUD instance is created lazily and reused. Each call restyles it and replaces the
     * label, and the back key cannot cancel it.
     */
    public void showProgressHUD(String label) {
        if (kProgressHUD == null)
            kProgressHUD = KProgressHUD.create(this);
        kProgressHUD
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(label)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public void closeProgressHUD() {
        // Does nothing if showProgressHUD has never been called.
        if (kProgressHUD != null)
            kProgressHUD.dismiss();
    }



    /**
     * Returns true only when the permission is already held. When it returns false, the system
     * dialog is shown and the user's answer arrives later through onRequestPermissionsResult.
     * Every permission is requested with code 52, whatever the permission is.
     */
    public boolean requestPermission(String permission) {

        boolean isGranted = ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED;

        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    READ_WRITE_STORAGE);

        }
        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 52 is handled. Answers for any other code are ignored here.
        switch (requestCode) {
            case READ_WRITE_STORAGE: {
                // Only the first permission and result are read; an empty result, as when the
                // request is interrupted, is left unanswered.
                if (grantResults.length > 0)
                    isPermissionGranted(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
            }
        }
    }

    /**
     * Empty hook that receives the answer for the first requested permission. Subclasses override
     * it to react to the result.
     */
    public void isPermissionGranted(boolean isGranted, String permissionName) {

    }

}
