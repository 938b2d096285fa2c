/*
 * Shows a finished picture and lets the user save it, share it, or open three further screens:
 * show, seal and watermark clearing. The starting path comes from the Intent extras; waterSetting
 * stamps a watermark onto a new PNG unless preferences say it is cleared, and initView loads
 * whatever mFileUri then names. Those screens are started for a result: requests 1 and 3 replace
 * mFileUri with the returned path, request 2 goes back to the original, and each then runs
 * waterSetting and initView again. All three need a stored Account, offered through WeChat login
 * in wxLogin, and seal and clearing also need a nonzero level.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.PermissionChecker;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rd.huatest.R;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.task.SaveImageTask;
import com.rd.huatest.util.AppManager;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.MD5Utils;
import com.rd.huatest.util.ScreenUtils;
import com.rd.huatest.util.ShareDialog;
import com.rd.huatest.util.SharedPreferencesUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three paths are kept: oldFileUri as passed in, cleanFileUri as it was before the latest
 * watermark, and mFileUri, the picture shown, saved and shared.
 */
public class DoneActivity extends BaseActivity implements OnClickListener {

    public ImageView iv_back;
    /**
     * Starts as the passed-in path and is replaced by each watermarked copy and each edit result;
     * onDestroy deletes the file it names at the end.
     */
    private String mFileUri;

    private RelativeLayout rl_share;

    public ImageView iv_pic;

    private Button rl_new;

    /**
     * Holds either the JPG built by the first share or the path a finished save reports; initView
     * sets it back to null.
     */
    private String sharePath;

    /**
     * Request 2 restarts from this path, and onDestroy deletes it; when no watermark is made it
     * names the same file as mFileUri.
     */
    private String oldFileUri;
    /** The current picture before waterSetting marked it; the seal and show screens work on it. */
    private String cleanFileUri;
    private Button rl_clearwater;
    private Button rl_show;
    private Button rl_seal;
    /**
     * First stored Account row, or null when the table is empty; null sends show, seal and
     * clearing to the WeChat login prompt, and level 0 sends seal and clearing to the purchase
     * screen.
     */
    Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        // An empty Account table leaves account null until wxLogin succeeds.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        Bundle bundle = this.getIntent().getExtras();
        // getExtras() is called without a null check, so this screen must be started with extras.
        // If FILE_URI_FLAG is absent, mFileUri stays null and no picture is loaded.
        if (bundle.containsKey(MainActivity.FILE_URI_FLAG)) {
            mFileUri = bundle.getString(MainActivity.FILE_URI_FLAG);
            oldFileUri = mFileUri;
        }
        // rl_clearwater is looked up once here; initView only attaches its listener, unlike the
        // other views it finds each time.
        rl_clearwater = findViewById(R.id.rl_clearwater);
        // waterSetting must run before initView, because it may point mFileUri at a watermarked
        // copy and initView loads whatever mFileUri names.
        waterSetting();
        initView();
    }

    /**
     * Called again after each edit result, so it rebinds views and listeners and reloads the
     * current mFileUri into iv_pic; the next share makes its JPG from it again.
     */
    private void initView() {
        sharePath = null;
        rl_new = findViewById(R.id.rl_new);
        rl_share = findViewById(R.id.rl_share);
        iv_pic = findViewById(R.id.iv_pic);
        rl_show = findViewById(R.id.rl_show);

        iv_back = findViewById(R.id.iv_back);
        rl_seal = findViewById(R.id.rl_seal);
        // The picture is requested at the screen width on both sides, with user_pic shown while
        // loading and on failure; a null path skips the load.
        if (mFileUri != null)
            Glide.with(this)
                    .load(mFileUri)
                    .error(R.mipmap.user_pic)
                    .placeholder(R.mipmap.user_pic).override(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenWidth(this))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_pic);
        rl_new.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_show.setOnClickListener(this);
        rl_clearwater.setOnClickListener(this);
        rl_seal.setOnClickListener(this);
    }

    /**
     * Saves the current path in cleanFileUri, then, unless the iswaterclear preference is true,
     * decodes mFileUri, stamps a watermark and points mFileUri at a new PNG. With no usable custom
     * mark in jg_water, the built-in waterflag image is used, type defaulting to 1 and position to
     * 8; otherwise the custom file is used, both defaulting to 0. A type of 0 or less, or a
     * picture that fails to decode, leaves mFileUri as it was.
     */
    public void waterSetting() {
        cleanFileUri = mFileUri;
        boolean waterCleared = (boolean) SharedPreferencesUtils.getParam(this, "iswaterclear", false);
        if (waterCleared) {
            return;
        }
        String jg_water = (String) SharedPreferencesUtils.getParam(this, "jg_water", "");
        // A stored path whose file no longer exists falls back to the built-in mark, just like an
        // empty one.
        if (jg_water.equals("") || !new File(jg_water).exists()) {
            int i = (int) SharedPreferencesUtils.getParam(this, "jg_water_type", 1);
            if (i > 0) {
                Bitmap pic = BitmapFactory.decodeFile(mFileUri);
                if (pic != null) {
                    int jg_water_position = (int) SharedPreferencesUtils.getParam(this, "jg_water_position", 8);
                    // For the built-in mark the third argument is a third of the width, e.g. 400
                    // for a 1200 px wide picture.
                    Bitmap newpic = BitmapUtil.wateradd(pic, R.mipmap.waterflag, pic.getWidth() / 3, jg_water_position, this);
                    // The name is the MD5 of the current time in milliseconds, so each call writes
                    // a new file and the unmarked one stays on disk.
                    String path = CacheFileUtils.getSDImagePath(MD5Utils.md5(String.valueOf(System.currentTimeMillis())) + ".png");
                    CacheFileUtils.saveBitmapToSdcard(path, newpic);
                    // From here mFileUri and cleanFileUri differ: one names the marked copy, the
                    // other the unmarked picture.
                    mFileUri = path;
                }
            }
        } else {
            int i = (int) SharedPreferencesUtils.getParam(this, "jg_water_type", 0);
            if (i > 0) {
                Bitmap pic = BitmapFactory.decodeFile(mFileUri);
                if (pic != null) {
                    int jg_water_position = (int) SharedPreferencesUtils.getParam(this, "jg_water_position", 0);
                    Bitmap newpic;
                    // p is a fraction of the width for types 1 to 3 and stays 0 for any other
                    // positive type; a 900 px wide picture gives 100, 150 or 300.
                    int p = 0;
                    switch (i) {
                        case 1:
                            p = pic.getWidth() / 9;
                            break;
                        case 2:
                            p = pic.getWidth() / 6;
                            break;
                        case 3:
                            p = pic.getWidth() / 3;
                            break;
                    }
                    newpic = BitmapUtil.wateradd(pic, jg_water, p, jg_water_position, this);
                    String path = CacheFileUtils.getSDImagePath(MD5Utils.md5(String.valueOf(System.currentTimeMillis())) + ".png");
                    CacheFileUtils.saveBitmapToSdcard(path, newpic);
                    mFileUri = path;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the JPG made for sharing (not the saved picture, which sharePath holds after a
        // save), the current and original picture files, and everything under the upload-photos
        // root. These are all working copies for this screen only.
        if (sharePath != null && sharePath.startsWith(CacheFileUtils.getCacheImageRootPath()) && new File(sharePath).exists()) {
            new File(sharePath).delete();
        }
        if (mFileUri != null && !mFileUri.equals("") && new File(mFileUri).exists()) {
            new File(mFileUri).delete();
        }
        if (oldFileUri != null && !oldFileUri.equals("") && new File(oldFileUri).exists()) {
            new File(oldFileUri).delete();
        }
        // Only the entries directly under the upload-photos root are deleted; listFiles gives null
        // when the directory is missing, which skips the loop.
        File dir = new File(CacheFileUtils.getUpLoadPhotosRootPath());
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.exists()) {
                    f.delete();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every handled case returns before the switch ends, so one click starts at most one
        // action.
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                return;
            case R.id.rl_share:
                // The JPG is made on the first share after each edit, unless a save has since set
                // sharePath to the saved picture; later shares reuse sharePath.
                if (sharePath == null || sharePath.equals("")) {
                    sharePath = BitmapUtil.ConvertPNGtoJPG(mFileUri);
                }
                new ShareDialog.Builder(this).setUrl(sharePath).create().show();
                return;
            case R.id.rl_new:
                // Before API 23 storage permission is granted at install, so the save starts at
                // once; the check result is only used on newer versions.
                int permissionCheck = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (Build.VERSION.SDK_INT < 23) {
                    // The save reads mFileUri, the watermarked copy when one was made, and
                    // OnFinish stores the saved file's path in sharePath.
                    SaveImageTask task = new SaveImageTask(DoneActivity.this);
                    task.setOnFinishListener(new SaveImageTask.OnFinishListener() {
                        @Override
                        public void OnFinish(String path) {
                            sharePath = path;
                        }
                    });
                    task.execute(mFileUri);
                    return;
                } else if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    // Request code 200 sends the answer to onRequestPermissionsResult, which
                    // starts the same save when it is granted.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            200);

                    ToastUtils
                            .show(this, "文件存储（写）权限使用说明：\n" +
                                    "用于保存照片，没" +
                                    "有该权限无法保存照片到设备上");
                } else {
                    SaveImageTask task = new SaveImageTask(DoneActivity.this);
                    task.setOnFinishListener(new SaveImageTask.OnFinishListener() {
                        @Override
                        public void OnFinish(String path) {
                            sharePath = path;
                        }
                    });
                    task.execute(mFileUri);

                }
                return;
            case R.id.rl_show:
                // Without an account only the login prompt appears; its button runs wxLogin and
                // the show screen is not opened.
                if (account == null) {
                    DialogUtils.ShowDialog(DoneActivity.this, true,
                            "您当前未登陆，是否点击进行微信授权登陆？", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    wxLogin();
                                }
                            });
                    return;
                }
                // Request code 1 is shared with the VIP purchase screens, which return no Intent.
                startActivityForResult(new Intent(this, SelectShowActivity.class)
                        .putExtra("path", cleanFileUri), 1);
                return;
            case R.id.rl_clearwater:
                if (account == null) {
                    DialogUtils.ShowDialog(DoneActivity.this, true,
                            "您当前未登陆，是否点击进行微信授权登陆？", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    wxLogin();
                                }
                            });
                    return;
                }
                // Level 0 gets a prompt whose button opens the purchase screen under request code
                // 1.
                if (account.getLevel() == 0) {
                    DialogUtils.ShowDialog(DoneActivity.this, true,
                            "该模块仅限VIP用户使用，是否开通VIP？", new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(DoneActivity.this, BuyCountActivity.class), 1);
                                }
                            });
                    return;
                }
                // MountActivity opens with needback set under request code 2; on RESULT_OK the
                // picture is rebuilt from the original so the watermark preference is read again.
                DialogUtils.ShowDialog(DoneActivity.this, true,
                        "请到设置中勾选清除水印项，否则水印会一直存在", new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivityForResult(new Intent(DoneActivity.this, MountActivity.class).putExtra("needback", true), 2);
                            }
                        });
                return;
            case R.id.rl_seal:
                if (account == null) {
                    DialogUtils.ShowDialog(DoneActivity.this, true,
                            "您当前未登陆，是否点击进行微信授权登陆？", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    wxLogin();
                                }
                            });
                    return;
                }
                if (account.getLevel() == 0) {
                    // For level 0 the confirm button opens the purchase screen under request code
                    // 1 and cancel only dismisses the dialog.
                    AlertDialog dlg = new AlertDialog.Builder(this).setIcon(R.mipmap.ic_launcher).setTitle("提示").setMessage("添加印章功能需要开通高级版，您是否要开通高级版？").
                            setPositiveButton
                                    ("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivityForResult(new Intent(DoneActivity.this, BuyCountActivity.class), 1);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dlg.show();
                    return;
                }
                // The seal is added to cleanFileUri, the picture without the latest watermark, and
                // waterSetting marks the returned picture afterwards.
                startActivityForResult(new Intent(this, AddSealToPicActivity.class)
                        .putExtra("path", cleanFileUri), 3);
                return;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 200:
                // Only the first permission entry is checked, since request 200 asks for just one;
                // a cancelled request delivers empty arrays and is ignored.
                if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 如果允许权限，则执行事件
                    if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                        // A grant starts the same save the click handler would have started, on
                        // the current mFileUri.
                        SaveImageTask task = new SaveImageTask(DoneActivity.this);
                        task.setOnFinishListener(new SaveImageTask.OnFinishListener() {
                            @Override
                            public void OnFinish(String path) {
                                sharePath = path;
                            }
                        });
                        task.execute(mFileUri);
                        return;
                    } else if (Build.VERSION.SDK_INT >= 23) {
                        String deny_permission;
                        deny_permission = "文件的（写）权限";
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // A true rationale result means the user refused but may be asked
                            // again, so this dialog only explains the need.
                            DialogUtils.ShowRemainDialog(DoneActivity.this, true,
                                    "保存图片需要以下权限（否则无法保存图片）：",
                                    deny_permission,
                                    null);
                            //  用户勾选了不再询问 提示用户手动打开权限
                        } else {
                            // In this branch grantResults[0] is PERMISSION_DENIED, so the ternary
                            // always passes deny_permission.
                            DialogUtils.ShowRemainDialog(DoneActivity.this, false,
                                    "您已拒绝以下权限，暂时无法保存图片，请前往设置->应用管理->权限管理 中开启",
                                    grantResults[0] != PackageManager.PERMISSION_DENIED ? "" : deny_permission,
                                    null);
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled result follows the same order: set mFileUri, run waterSetting so the
        // watermark rule applies to the new picture, then initView to reload it and clear
        // sharePath.
        switch (requestCode) {
            case 1:
                // Both RESULT_OK and a non-null Intent are required; otherwise the picture is left
                // alone.
                if (resultCode == RESULT_OK && data != null) {
                    mFileUri = data.getStringExtra("pic");
                    waterSetting();
                    initView();
                }
                return;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The watermarked copy is only marked for deletion when the VM exits, not
                    // removed now.
                    File f = new File(mFileUri);
                    f.deleteOnExit();
                    // Returning to oldFileUri drops any earlier show or seal result; waterSetting
                    // then marks the original again unless iswaterclear is now true.
                    mFileUri = oldFileUri;
                    waterSetting();
                    initView();
                }
                return;
            case 3:
                if (resultCode == RESULT_OK) {
                    // The seal screen returns its result as a new path in "pic", which is then
                    // watermarked.
                    mFileUri = data.getStringExtra("pic");
                    waterSetting();
                    initView();
                }
                return;
        }
    }

    /**
     * Runs WeChat authorization through ShareSDK, then logs in to the server with the openid,
     * avatar URL, nickname and device id; a code 0 reply replaces the stored Account and refreshes
     * the account field.
     */
    private void wxLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // A still-valid authorization is removed first so that a new one is made.
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Authorization errors are only printed; no dialog or toast follows.
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                try {
                    // The platform's stored data is parsed as JSON; a missing openid, icon or
                    // nickname throws JSONException, which is printed, and no server call is made.
                    JSONObject data = new JSONObject(platform.getDb().exportData());
                    String openid = data.getString("openid");
                    String headurl = data.getString("icon");
                    String nick = data.getString("nickname");
                    PayService service = new PayService();
                    service.wxLogin(openid, headurl, nick,
                            Utils.getDeviceId(DoneActivity.this), new ICStringCallback(DoneActivity.this) {
                                @Override
                                public void onError(Call call, Exception e) {
                                    super.onError(call, e);
                                }

                                @Override
                                public void onResponse(String response) {
                                    super.onResponse(response);
                                    LogUtils.i(response);
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        int code = obj.getInt("code");
                                        if (code == 0) {
                                            // An existing Account object is updated in place, so
                                            // the field used by the click handlers reflects the
                                            // login at once.
                                            if (account == null) {
                                                account = new Account();
                                            }
                                            account.setId(obj.optInt("id"));
                                            account.setUserid(obj.optString("userid"));
                                            account.setLevel(obj.optInt("level"));
                                            account.setVipendtime(obj.optString("vipendtime"));
                                            account.setNickname(obj.optString("nickname"));
                                            account.setHeadimgurl(obj.optString("headimgurl"));
                                            // All stored Account rows are deleted before the
                                            // insert, so the table ends with this one account; the
                                            // UPDATEINFO broadcast is sent between the delete and
                                            // the insert.
                                            List<Account> accounts = DatabaseManager.getInstance().getQueryAll(Account.class);
                                            DatabaseManager.getInstance().deleteList(accounts);
                                            Intent intent = new Intent();
                                            intent.setAction(AppUtils.UPDATEINFO);
                                            DoneActivity.this.sendBroadcast(intent);
                                            DatabaseManager.getInstance().insert(account);
                                        }
                                        // The server msg is toasted whether or not code is 0; an
                                        // unparseable reply is only logged.
                                        ToastUtils.show(DoneActivity.this, obj.getString("msg"));
                                    } catch (Exception e) {
                                        LogUtils.i(e.getMessage());
                                    }
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Cancelling authorization does nothing.
            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        // Starts the platform request whose outcome arrives in the listener set above.
        wechat.showUser(null);
    }
}
