/*
 * A base activity for screens. In onCreate it registers the activity with AppManager and the exit
 * receiver, resets the resource configuration to defaults and initializes DisplayUtil. It also
 * makes the content view this activity's touch listener. It keeps at most one reference each to an
 * AlertDialog, a SubmitProgressDialog and a KProgressHUD; onResume and onDetachedFromWindow
 * dismiss the first two. Permission checks ask with request code 52 and pass the answer to the
 * overridable isPermissionGranted hook. Navigation helpers start other activities, either
 * finishing this one or leaving it on the back stack.
 */
package com.rd.huatest.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rd.huatest.R;
import com.rd.huatest.receiver.ActivityExitReceiver;
import com.rd.huatest.util.AppManager;
import com.rd.huatest.util.DisplayUtil;
import com.rd.huatest.util.Utils;
import com.rd.huatest.view.SubmitProgressDialog;

public class BaseActivity extends FragmentActivity implements View.OnTouchListener {
    private static final int XDISTANCE_MIN = 150;
    private static final int XSPEED_MIN = 200;
    private static final int YDISTANCE_MIN = 50;
    /**
     * Holds only the dialog built by the most recent showDialog call, so dismissDialog can reach
     * that one and no earlier one.
     */
    private Dialog dialog;
    private KProgressHUD kProgressHUD;
    private SubmitProgressDialog progressDialog;
    /**
     * Every requestPermission call uses this code, whatever the permission, so
     * onRequestPermissionsResult cannot tell one permission request from another by code.
     */
    public static final int READ_WRITE_STORAGE = 52;

    private VelocityTracker mVelocityTracker;//创建VelocityTracker对象
    private View view;
    private float xDown;
    private float xMove;
    private float yDown;
    private float yMove;

    public void activityEnterAnim() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void activityExitAnim() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Lazily obtains a pooled tracker and feeds it each event; the tracker stays held until
     * recycleVelocityTracker returns it.
     */
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();//创建mVelocityTracker对象
        }
        mVelocityTracker.addMovement(event);
    }

    public void dismissDialog() {
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取屏幕上手指的滑动速度
     *
     * @return 返回手指在指定时间内的x方向的移动速度
     */
    private int getScrollVelocity() {
        if (null == mVelocityTracker) {
            return 0;
        }
        // A unit of 1000 gives pixels per second; for example, 300 px moved in 0.5 s reads as 600,
        // and the absolute value makes left and right swipes compare the same.
        mVelocityTracker.computeCurrentVelocity(1000);//初始化速度的单位
        int velocity = (int) mVelocityTracker.getXVelocity();//初始化X方向的速度
        return Math.abs(velocity);//返回X方向的绝对速度
    }

    /**
     * Applies a fresh default Configuration, which has a font scale of 1, so the user's system
     * font size does not scale this app's text.
     */
    private void initTextSize() {
        Resources res = getResources();
        Configuration cfg = new Configuration();
        cfg.setToDefaults();
        res.updateConfiguration(cfg, res.getDisplayMetrics());
    }

    /**
     * 回收VelocityTracker
     */
    private void recycleVelocityTracker() {
        if (null == mVelocityTracker) {
            return;
        }
        mVelocityTracker.recycle();//回收VelocityTracker对象
        // Clearing the field lets createVelocityTracker obtain a new tracker instead of using a
        // recycled one.
        mVelocityTracker = null;//将VelocityTracker置空
    }

    /**
     * This only sends a broadcast with a fixed action; screens close only where a receiver filters
     * on exactly this action string.
     */
    public void exit() {
        Intent exit = new Intent();
        exit.setAction("com.hiart.ui.receiver.FINISH");
        sendBroadcast(exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These registrations happen before the content view is touched, so subclasses calling
        // super.onCreate first are already tracked and listening.
        AppManager.getAppManager().addActivity(this);
        // Balanced by the unregister call in onDestroy; skipping either side would leave the
        // listener registered after the activity is gone.
        ActivityExitReceiver.registerAppExitListener(this);
        initTextSize();
        DisplayUtil.init(this);

        // android.R.id.content is the frame that holds whatever layout a subclass sets, so it
        // exists here even before setContentView.
        view = getWindow().getDecorView().findViewById(android.R.id.content);
        view.setFocusable(true);
        // Making the frame clickable lets it receive the full touch sequence, not just the down
        // event.
        view.setClickable(true);
        view.setOnTouchListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityExitReceiver.unRegisterAppExitListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses both dialogs when the window goes away, so neither outlives the window it was
        // attached to.
        dismissProgressDialog();
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets display values and clears leftover dialogs each time the screen returns; the
        // progress HUD is not closed here.
        DisplayUtil.init(this);
        dismissProgressDialog();
        dismissDialog();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so normal click handling on the view still
        // runs.
        return false;
    }

    public boolean requestPermission(String permission) {
        // The result reflects the state at the moment of the call; when it is false a request is
        // started and the user's answer arrives later through onRequestPermissionsResult.
        boolean permissionGranted = (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
        if (!permissionGranted) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, READ_WRITE_STORAGE);
        }
        return permissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, is left unanswered.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case READ_WRITE_STORAGE:
                // Only the first permission and its result are read, which matches the one-element
                // array requested above.
                isPermissionGranted(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
                break;
            // With no break, this case falls into the default branch, which does nothing more.
            case 53:
                isPermissionGranted(grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
            default:
                break;
        }
    }


    /**
     * 询问是否已经授权
     *
     * @param isPermissionGranted 是否授权
     * @param permissionName      权限名称
     */
    public void isPermissionGranted(boolean isPermissionGranted, String permissionName) {

    }

    public void showDialog(String message, String title, String positiveTitle, DialogInterface.OnClickListener listen) {
        try {
            // The builder's setCancelable(false) is overridden by the call below, so this dialog
            // can be dismissed with back; any exception from building or showing is dropped and no
            // dialog appears.
            dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(positiveTitle,
                    listen).create();
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception localException) {
        }
    }

    public void showDialog(String message, String title, String positiveTitle, DialogInterface.OnClickListener listen, boolean canCancel) {
        try {
            dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(positiveTitle,
                    listen).create();
            // The caller's flag decides whether back or an outside touch can close the dialog.
            dialog.setCancelable(canCancel);
            dialog.show();
        } catch (Exception localException) {
        }
    }

    public void showDialog(String message, String title, String positiveTitle, String cancelTitle, DialogInterface.OnClickListener positiveListen, DialogInterface.OnClickListener cancelListen) {
        try {
            // Two buttons, each with its own listener; the dialog stays cancelable like the
            // single-button form.
            dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(positiveTitle,
                    positiveListen).setNegativeButton(cancelTitle, cancelListen).create();
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception localException) {
        }
    }

    public void showDialogCanCancel(String message, String title, String positiveTitle, DialogInterface.OnClickListener composeListener, DialogInterface.OnClickListener finishShareListener) {
        try {
            // The negative button always has the fixed label "取消", whatever the caller passes.
            dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(positiveTitle,
                    composeListener).setNegativeButton("取消", finishShareListener).create();
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception localException) {
        }
    }

    public void showProgressDialog(String dialogContent) {
        try {
            // Closing the previous dialog first keeps at most one progress dialog on screen.
            dismissProgressDialog();
            progressDialog = new SubmitProgressDialog(this);
            progressDialog.show();
            progressDialog.setProgressText(dialogContent);
        } catch (Exception localException) {
        }
    }

    public void showProgressDialog(String dialogContent, DialogInterface.OnKeyListener listener) {
        try {
            dismissProgressDialog();
            progressDialog = new SubmitProgressDialog(this);
            // The key listener is attached before show, so it is in place for the first key press
            // while the dialog is visible.
            progressDialog.setOnKeyListener(listener);
            progressDialog.show();
            progressDialog.setProgressText(dialogContent);
        } catch (Exception localException) {
        }
    }

    protected void showToast(String msg) {
        Utils.showToast(this, msg);
    }

    public void turnToActivity(Class<?> activityClass) {
        // Finishing removes this screen from the back stack, so back does not return to it.
        startActivity(new Intent(this, activityClass));
        finish();
    }

    public void turnToActivity(Class<?> activityClass, Bundle bd) {
        Intent it = new Intent(this, activityClass);
        it.putExtras(bd);
        startActivity(it);
        finish();
    }

    public void turnToActivityForResult(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        // Uses request code 0, so results from all callers of this overload share that code in
        // onActivityResult.
        startActivityForResult(intent, 0);
    }

    public void turnToActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void turnToActivityForResult(Class<?> cls, Bundle bd) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bd);
        // Extras are copied into the intent, and request code 0 is used, as in the first overload.
        startActivityForResult(intent, 0);
    }

    public void turnToNextActivity(Class<?> activityClass) {
        // Unlike turnToActivity, this screen stays on the back stack.
        startActivity(new Intent(this, activityClass));
    }

    public void turnToNextActivity(Class<?> activityClass, Bundle bd) {
        Intent it = new Intent(this, activityClass);
        it.putExtras(bd);
        startActivity(it);
    }

    public void turnToMainActivity(String msg) {
        // Starts MainActivity with a plain intent; this screen is not finished.
        Intent it = new Intent();
        it.setClass(this, MainActivity.class);
        startActivity(it);
    }

    public void showProgressHUD(String label) {
        // The HUD is created once and reused; each call restyles it and shows it again with the
        // new label.
        if (kProgressHUD == null) {
            kProgressHUD = KProgressHUD.create(this);
        }
        // The HUD is a non-cancellable spinner at animation speed 2 that dims the background to
        // half.
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(label)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    public void closeProgressHUD() {
        // Dismissal keeps the instance, so the next showProgressHUD reuses it.
        if (kProgressHUD != null){
            kProgressHUD.dismiss();
        }
    }
}
