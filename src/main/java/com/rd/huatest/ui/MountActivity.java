/*
 * Shows the mounting menu. Its photo, reel and settings actions are gated behind a WeChat login
 * and a non-zero level on the locally stored Account, and behind server checks of whether this
 * device has paid. A photo taken by the camera (request 3) or picked from the gallery (request 4)
 * goes to the image cropper, and the cropped result is opened in MountMainActivity as a "path"
 * extra. Payment runs through an Alipay PayTask on a worker thread whose result reaches mHandler,
 * and a positive device check enables the four feature buttons. permissionType records which
 * action isPermissionGranted resumes, and camera_file and uri survive recreation through the saved
 * state.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.rd.huatest.R;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.entity.PayResult;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.SharedPreferencesUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so a single onClick switching on the view id serves all six
 * bound views.
 */
public class MountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by the generated ViewBinder inside ButterKnife.bind, so these fields stay
     * package-visible and are null until onCreate binds them.
     */
    ImageView iv_back;
    Button btn_camera;
    Button btn_album;
    Button btn_pay;
    Button btn_jz;
    Button btn_setting;
    /**
     * Kept so that onDestroy unregisters the same instance that was registered.
     */
    AccountReceiver accountReceiver;
    /**
     * First stored Account row, or null when the table is empty. The click handlers treat null as
     * not logged in and getLevel() 0 as not VIP.
     */
    Account account;
    /**
     * Read from the launching intent. When true, leaving via back or a successful settings round
     * trip reports RESULT_OK to the caller.
     */
    private boolean needback;

    /**
     * Selects what isPermissionGranted does on a grant: 0 runs the device payment check, 1 opens
     * the gallery, 2 asks for write storage and then the camera, and 3 opens the camera.
     */
    private int permissionType = 0;
    /**
     * Path of the file the camera app is asked to write into. It is saved and restored across
     * recreation.
     */
    private String camera_file;
    /**
     * Copy of camera_file taken once a capture succeeds, later passed as the path for request code
     * 5.
     */
    private String originFile;
    /**
     * Output URI handed to the camera. The request-3 result crops from it, because the capture
     * writes the image to this URI instead of returning it in data.
     */
    Uri uri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mount);
        ButterKnife.bind(this);
        // The activity can be recreated while the camera app is in front. Restoring the path and
        // URI here lets the request-3 result still find the captured image.
        if (savedInstanceState != null) {
            camera_file = savedInstanceState.getString("camera_file");
            uri = savedInstanceState.getParcelable("uri");
        }
        // Loads the logged-in account if one is stored. Otherwise account stays null and the
        // feature buttons prompt for login.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = (Account) DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        // Defaults to false when the caller passed no such extra.
        needback = getIntent().getBooleanExtra("needback",false);
        btn_camera.setOnClickListener(this);
        btn_album.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_jz.setOnClickListener(this);
        btn_setting.setOnClickListener(this);

        // Paired with the unregister in onDestroy; unregisterReceiver fails on a receiver that was
        // never registered.
        registerMessageReceiver();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending capture's path and URI so onCreate can restore them.
        outState.putString("camera_file", camera_file);
        outState.putParcelable("uri", uri);
    }

    @Override
    public void onDestroy() {
        // Unregisters the instance created in registerMessageReceiver before the base class tears
        // down.
        unregisterReceiver(accountReceiver);
        super.onDestroy();
    }

    /**
     * Listens for AppUtils.UPDATEINFO, the action wxLogin broadcasts after a login, so account can
     * be reloaded while this screen is alive.
     */
    public void registerMessageReceiver() {
        accountReceiver = new MountActivity.AccountReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppUtils.UPDATEINFO);
        registerReceiver(accountReceiver, filter);
    }

    /**
     * A non-static inner class so it can write the activity's account field.
     */
    public class AccountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Re-reads the Account table. If the table is empty, the previous account value is
            // kept rather than cleared.
            if (AppUtils.UPDATEINFO.equals(intent.getAction())) {
                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                    account = (Account) DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
                }
            }

        }
    }

    /**
     * Asks the server whether payment applies. Code "0" shows the pay button and goes on to the
     * device check; any other code hides it and enables the features directly.
     */
    public void checkisPay() {
        showProgressHUD("正在查询……");
        new PayService().checkPay(new ICStringCallback(this) {

            @Override
            public void onError(Call call, Exception e) {
                // The HUD is closed on error so it does not stay up; the buttons keep their
                // current state.
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                // After the callback re-logs in, the whole query runs again.
                super.onLoginAgainSuccess();
                checkisPay();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if code is missing, which lands in the outer catch with the
                    // buttons unchanged.
                    if (jsonObject.getString("code").equals("0")) {
                        // Set before requestPermission so that a grant reported to
                        // isPermissionGranted runs case 0, the device check.
                        permissionType = 0;
                        btn_pay.setVisibility(View.VISIBLE);
                        try {
                            // Below API 23 permissions are granted at install time, so the runtime
                            // check is skipped.
                            if (Build.VERSION.SDK_INT >= 23) {
                                // When requestPermission returns false nothing more happens here;
                                // permissionType 0 lets isPermissionGranted run the check on a
                                // later grant.
                                if (requestPermission(Manifest.permission.READ_PHONE_STATE) == true) {
                                    // The cached "ispay" flag skips the network check once this
                                    // device is known to have paid.
                                    if ((Boolean) SharedPreferencesUtils.getParam(MountActivity.this, "ispay", false) == false) {
                                        checkIspay();

                                    } else {
                                        btn_camera.setEnabled(true);
                                        btn_album.setEnabled(true);
                                        btn_jz.setEnabled(true);
                                        btn_setting.setEnabled(true);
                                    }
                                }

                            } else {
                                if ((Boolean) SharedPreferencesUtils.getParam(MountActivity.this, "ispay", false) == false) {
                                    checkIspay();
                                } else {
                                    btn_camera.setEnabled(true);
                                    btn_album.setEnabled(true);
                                    btn_jz.setEnabled(true);
                                    btn_setting.setEnabled(true);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in the permission path asks for the permission again and
                            // leaves the rest to a grant.
                            requestPermission(Manifest.permission.READ_PHONE_STATE);
                        }

                    } else {
                        // No payment required, so the pay button is removed from the layout and
                        // all four features are enabled.
                        btn_pay.setVisibility(View.GONE);
                        btn_camera.setEnabled(true);
                        btn_album.setEnabled(true);
                        btn_jz.setEnabled(true);
                        btn_setting.setEnabled(true);
                    }
                } catch (Exception e) {
                    closeProgressHUD();
                    LogUtils.i(e.getMessage());
                }
            }

        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Only what 0, sent by the payment thread in queryAlipayStatus with the result map in
            // obj, is handled; other values fall through.
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(MountActivity.this, "支付成功");
                        // After a successful payment, the device flag decides between confirming
                        // with the server and enabling the features at once.
                        if ((Boolean) SharedPreferencesUtils.getParam(MountActivity.this, "ispay", false) == false) {
                            checkIspay();

                        } else {
                            btn_camera.setEnabled(true);
                            btn_album.setEnabled(true);
                            btn_jz.setEnabled(true);
                            btn_setting.setEnabled(true);
                        }

                    } else {
                        // On failure the feature buttons keep whatever state they had.
                        ToastUtils.show(MountActivity.this, "支付失败");

                    }
                    break;

            }
        }
    };


    @Override
    public void isPermissionGranted(boolean isOk, String permission) {
        if (isOk) {
            switch (permissionType) {
                case 0:
                    // Same decision as after a payment: query the server unless the device flag is
                    // already set.
                    if ((Boolean) SharedPreferencesUtils.getParam(MountActivity.this, "ispay", false) == false) {
                        checkIspay();
                    } else {
                        btn_camera.setEnabled(true);
                        btn_album.setEnabled(true);
                        btn_jz.setEnabled(true);
                        btn_setting.setEnabled(true);
                    }
                    break;
                case 1:
                    // Gallery pick. Its result returns as request code 4, which sends the image to
                    // the cropper.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, 4);
                    break;
                case 2:
                    // Moved to 3 before asking for write storage, so a grant later reported to
                    // this method runs case 3 and opens the camera without asking again.
                    permissionType = 3;
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
                            // Runs only when write storage is already granted.
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            camera_file = CacheFileUtils.getNewPicPath(this);
                            File file = new File(camera_file);
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uri = Uri.fromFile(file);
                            }
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            // Request code 3: onActivityResult crops from uri when the capture
                            // succeeds.
                            startActivityForResult(cameraIntent, 3);
                        }
                    } else {
                        // Below API 23 no runtime request is needed, so the camera opens at once.
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        camera_file = CacheFileUtils.getNewPicPath(this);
                        File file = new File(camera_file);
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        startActivityForResult(cameraIntent, 3);
                    }
                    break;
                case 3:
                    // Reached after the write-storage grant that case 2 asked for; builds the same
                    // capture intent.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera_file = CacheFileUtils.getNewPicPath(this);
                    File file = new File(camera_file);
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(cameraIntent, 3);
                    break;
            }
        }
    }

    /**
     * Asks the server whether this device has paid. Only code "0" enables the features and stores
     * the flag; any other code leaves them as they are.
     */
    private void checkIspay() {
        showProgressHUD("正在查询……");
        // The device id identifies this device to the server. On API 23 and up, checkisPay asks
        // for READ_PHONE_STATE before calling here.
        new PayService().checkIsPay(Utils.getDeviceId(MountActivity.this), new ICStringCallback(this) {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // A re-login retries the device check.
                checkIspay();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("0")) {
                        btn_camera.setEnabled(true);
                        btn_album.setEnabled(true);
                        btn_jz.setEnabled(true);
                        btn_setting.setEnabled(true);
                        SharedPreferencesUtils.setParam(MountActivity.this, "ispay", true);// 标记本设备已经支付
                    }
                } catch (Exception e) {
                    // A malformed response is only logged; the buttons keep their state.
                    closeProgressHUD();
                    LogUtils.i(e.getMessage());
                }
            }

        });
    }


    @Override
    public void onClick(View v) {
        // Each feature button repeats the same gate: no account leads to login, level 0 leads to
        // the VIP purchase screen, and only past both does the feature open.
        switch (v.getId()) {
            case R.id.iv_back:
                // When the caller asked for a result, leaving via back reports RESULT_OK.
                if(needback)
                    setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.btn_camera:
                if (account == null) {
                    // The dialog's confirm listener starts the WeChat authorization.
                    DialogUtils.ShowDialog(this, true, "您当前未登陆，是否点击进行微信授权登陆？", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            wxLogin();
                        }
                    });
                } else {
                    if (account.getLevel() == 0) {//vip权限检查
                        DialogUtils.ShowDialog(this, true, "该模块仅限VIP用户使用，是否开通VIP？", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Request code 1 makes onActivityResult reload the account, so a
                                // purchase that raises the level takes effect on return.
                                startActivityForResult(new Intent(MountActivity.this, BuyCountActivity.class), 1);
                            }
                        });
                    } else {
                        // Checked before the version test, but the result is used only on API 23
                        // and up.
                        int result = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (result == PermissionChecker.PERMISSION_DENIED) {//未授权
                                //申请权限
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, 201);
                                // The explanation toast shows alongside the system prompt. The
                                // outcome arrives in onRequestPermissionsResult with code 201.
                                ToastUtils.show(this, "摄像头权限使用说明：\n用于调用设备摄像头拍摄照片，没有该权限无法调用摄像头拍摄");
                            } else {
                                //权限通过了
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The path and URI are kept in fields because the activity result
                                // carries only the request code; onSaveInstanceState also
                                // preserves them.
                                camera_file = CacheFileUtils.getNewPicPath(this);
                                File file = new File(camera_file);
                                if (Build.VERSION.SDK_INT >= 24) {
                                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    uri = Uri.fromFile(file);
                                }
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                startActivityForResult(cameraIntent, 3);
                            }
                        } else {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            camera_file = CacheFileUtils.getNewPicPath(this);
                            File file = new File(camera_file);
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                uri = Uri.fromFile(file);
                            }
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(cameraIntent, 3);
                        }

                    }
                }
                break;
            case R.id.btn_album:
                if (account == null) {
                    // Unlike the other gated buttons, the album skips the confirmation dialog and
                    // goes straight to WeChat login.
                    wxLogin();
                } else {
                    if (account.getLevel() == 0) {//vip权限检查
                        DialogUtils.ShowDialog(this, true, "该模块仅限VIP用户使用，是否开通VIP？", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(MountActivity.this, BuyCountActivity.class), 1);
                            }
                        });
                    } else {
                        // Set before the permission check so that a grant reported to
                        // isPermissionGranted opens the gallery (case 1).
                        permissionType = 1;
                        int result = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (Build.VERSION.SDK_INT >= 23) {
                            //判断权限是否开启
                            if (result == PermissionChecker.PERMISSION_DENIED) {//未授权
                                //申请权限
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                                // The outcome arrives in onRequestPermissionsResult with code 200.
                                ToastUtils.show(this, "文件存储（读）权限使用说明：\n用于读取设备上的照片，没有该权限无法读取设备上的照片");
                            } else {
                                //权限通过了
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivityForResult(intent, 4);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(intent, 4);
                        }
                    }
                }
                break;
            case R.id.btn_pay:
                // No login or VIP gate here; request code 1 reloads the account on return.
                startActivityForResult(new Intent(MountActivity.this, BuyCountActivity.class), 1);
                break;
            case R.id.btn_jz:
                if (account == null) {
                    DialogUtils.ShowDialog(this, true, "您当前未登陆，是否点击进行微信授权登陆？", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            wxLogin();
                        }
                    });
                } else {
                    if (account.getLevel() == 0) {//vip权限检查
                        DialogUtils.ShowDialog(this, true, "该模块仅限VIP用户使用，是否开通VIP？", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(MountActivity.this, BuyCountActivity.class), 1);
                            }
                        });
                    } else {
                        // Started without a result, so nothing is refreshed when it closes.
                        startActivity(new Intent(this, ReelActivity.class));


                    }
                }
                break;
            case R.id.btn_setting:
                if (account == null) {
                    DialogUtils.ShowDialog(this, true, "您当前未登陆，是否点击进行微信授权登陆？", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            wxLogin();
                        }
                    });
                } else {
                    if (account.getLevel() == 0) {//vip权限检查
                        DialogUtils.ShowDialog(this, true, "该模块仅限VIP用户使用，是否开通VIP？", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(MountActivity.this, BuyCountActivity.class), 1);
                            }
                        });
                    } else {
                        // With needback, the settings screen receives the flag and request code 2,
                        // so its RESULT_OK also finishes this screen with RESULT_OK. Otherwise it
                        // is started without a result.
                        if (needback)
                            startActivityForResult(new Intent(this, SettingActivity.class).putExtra("needback",needback), 2);
                        else
                            startActivity(new Intent(this, SettingActivity.class));
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, is left unanswered.
        if (grantResults.length == 0) {
            return;
        }
        String message = "";
        // Only the first entry is examined, since each request from onClick asks for a single
        // permission.
        if (requestCode == 200 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, 4);
            } else {
                message = "文件的（读）权限";
                if (Build.VERSION.SDK_INT >= 23) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {//拒绝了，但是没有点击不再询问
                        DialogUtils.ShowRemainDialog(this, true, "选择照片需要以下权限（否则无法选择照片）：", message, null);
                    } else {
                        DialogUtils.ShowRemainDialog(this, false, "您已拒绝以下权限，暂时无法选择照片，请前往设置->应用管理->权限管理 中开启", grantResults[0] == PackageManager.PERMISSION_DENIED ? message : "", null);
                    }
                }
            }
        }
        // Reset so the camera branch starts without the storage label.
        message = "";
        if (requestCode == 201 && permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Same capture setup as in onClick, writing to camera_file and uri so the
                // request-3 result can find the image.
                camera_file = CacheFileUtils.getNewPicPath(this);
                File file = new File(camera_file);
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(cameraIntent, 3);
            } else {
                message = "拍摄权限";
                if (Build.VERSION.SDK_INT >= 23) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {//拒绝了，但是没有点击不再询问
                        DialogUtils.ShowRemainDialog(this, true, "拍照需要以下权限（否则无法选择拍摄）：", message, null);
                    } else {
                        DialogUtils.ShowRemainDialog(this, false, "您已拒绝以下权限，暂时无法拍照，请前往设置->应用管理->权限管理 中开启", grantResults[0] == PackageManager.PERMISSION_DENIED ? message : "", null);
                    }
                }
            }
        }
    }


    /**
     * Requests an order from the server for the amount 10. On code "000" it hands the returned
     * orderInfo to Alipay's PayTask, and the outcome is reported through mHandler.
     */
    private void queryAlipayStatus() {
        showProgressHUD("正在提交……");
        // Amount and both description strings are built from the same literal 10. The 3 and 1
        // arguments pass through unchanged to PayService.
        new PayService().getPrepayid(10 + "", "购买装裱高级版", "在android终端下单花费" + 10 + "元购买装裱高级版", 3, 1, Utils.getDeviceId(MountActivity.this), new ICStringCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // A re-login resubmits the order.
                queryAlipayStatus();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This endpoint signals success with "000", unlike the "0" of the two check
                    // endpoints.
                    if (jsonObject.getString("code").equals("000")) {
                        // data holds a JSON string rather than an object, so it is parsed a second
                        // time to reach orderInfo.
                        final String orderInfo = new JSONObject(jsonObject.getString("data")).getString("orderInfo");
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MountActivity.this);
                                // payV2 blocks until the payment finishes and returns the result
                                // map that mHandler reads.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 支付在子线程中进行，结果经 mHandler 回到主线程
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                        // The HUD closes as soon as the thread starts, not when the payment ends.
                        closeProgressHUD();
                    } else {
                        closeProgressHUD();
                        // Any other code shows the server's msg text to the user.
                        ToastUtils.show(MountActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    closeProgressHUD();
                    LogUtils.i(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled before the switch: a successful crop passes the cropped image's URI string as
        // "path" to MountMainActivity.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {// 截图
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                startActivity(new Intent(MountActivity.this, MountMainActivity.class).putExtra("path", resultUri.toString()));

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
        switch (requestCode) {
            case 1:
                // Request 1 returns from BuyCountActivity, and reloading picks up a changed level.
                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                    account = (Account) DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
                }
                break;
            case 2:
                // Settings reported RESULT_OK, so this screen passes it on to its own caller and
                // closes.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Records which captured file was used before cropping starts.
                    originFile = camera_file;
                    // The image is read through uri, set when the camera was started and restored
                    // after recreation. The cropper's answer returns as
                    // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    CropImage.activity(uri).setActivityMenuIconColor(getResources().getColor(R.color.white)).start(this);
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery returns the chosen image as the data intent's URI.
                    CropImage.activity(data.getData()).setActivityMenuIconColor(getResources().getColor(R.color.white)).start(this);
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // Opens MountMainActivity with the raw captured file path rather than a
                    // cropped image.
                    startActivity(new Intent(MountActivity.this, MountMainActivity.class).putExtra("path", originFile));
                }
                break;
        }
    }

    /**
     * 微信登陆
     */
    private void wxLogin() {
        // Signs in through WeChat via ShareSDK and sends openid, avatar, nickname and device id to
        // the server. On success it replaces the stored Account and broadcasts UPDATEINFO.
        final Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        // An existing authorization is removed so each login asks WeChat again instead of reusing
        // old credentials.
        if (weChat.isAuthValid()) {
            weChat.removeAccount(true);
        }
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                try {
                    // The platform's stored user data is exported as JSON. A missing openid, icon
                    // or nickname throws JSONException, and the login stops there.
                    JSONObject jsonObject = new JSONObject(platform.getDb().exportData());
                    String openid = jsonObject.getString("openid");
                    String headimgurl = jsonObject.getString("icon");
                    String nickname = jsonObject.getString("nickname");
                    new PayService().wxLogin(openid, headimgurl, nickname, Utils.getDeviceId(MountActivity.this), new ICStringCallback(MountActivity.this) {
                        @Override
                        public void onError(Call call, Exception e) {
                            super.onError(call, e);
                        }

                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            LogUtils.i(response);

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Here code is read as an int, so a non-numeric code falls into
                                // the catch below.
                                if (jsonObject.getInt("code") == 0) {
                                    Account account = new Account();
                                    // optInt and optString fall back to 0 or an empty string when
                                    // a field is absent, so a missing level yields a non-VIP
                                    // account.
                                    account.setId(jsonObject.optInt("id"));
                                    account.setUserid(jsonObject.optString("userid"));
                                    account.setLevel(jsonObject.optInt("level"));
                                    account.setVipendtime(jsonObject.optString("vipendtime"));
                                    account.setNickname(jsonObject.optString("nickname"));
                                    account.setHeadimgurl(jsonObject.optString("headimgurl"));

                                    // All stored accounts are deleted before the insert below,
                                    // leaving a single row for the get(0) reads elsewhere.
                                    DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                                    Intent intent = new Intent();
                                    intent.setAction(AppUtils.UPDATEINFO);
                                    // Sends the AppUtils.UPDATEINFO action that AccountReceiver
                                    // listens for.
                                    MountActivity.this.sendBroadcast(intent);
                                    DatabaseManager.getInstance().insert(account);
                                }
                                // The server's msg is shown whether or not the login succeeded.
                                ToastUtils.show(MountActivity.this, jsonObject.getString("msg"));
                            } catch (Exception e) {
                                LogUtils.i(e.getMessage());
                            }

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // Starts the authorization; the outcome arrives through the listener set above.
        weChat.showUser(null);
    }

}
