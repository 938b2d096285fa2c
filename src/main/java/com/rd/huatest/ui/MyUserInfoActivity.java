/*
 * Shows the signed-in user's profile and a menu of account and app actions, with pull-to-refresh.
 * onCreate binds the views, reads the first stored Account and renders it through getUserInfo.
 * When online, it also calls getData after 150 ms; getData re-sends the account to the server and,
 * on success, replaces the stored Account and renders again. The account field and the local
 * Account table are shared state, and several methods reread the table's first row before using
 * it. Logout and account deletion both finish all activities, delete stored accounts and clear
 * shared preferences, while cache cleaning runs on a worker thread and reports back through
 * handler.
 */
package com.rd.huatest.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.PermissionChecker;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.rd.huatest.R;
import com.rd.huatest.application.MyApplication;
import com.rd.huatest.db.DatabaseManager;
import com.rd.huatest.entity.Account;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.task.UpdateCheckTask;
import com.rd.huatest.util.AppManager;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.NetWorkUtils;
import com.rd.huatest.util.SharedPreferencesUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;
import com.rd.huatest.view.CusPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.File;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONObject;

public class MyUserInfoActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout llToLogin;
    TextView tvName;
    LinearLayout llUserInfo;
    TextView tvUserId;
    TextView tvbalance;
    CusPtrClassicFrameLayout mPtrFrame;
    Button btn_quit;
    ImageView iv_icon;
    RelativeLayout rl_vip;
    RelativeLayout rl_pf;
    RelativeLayout rl_xy;
    RelativeLayout rl_ys;
    RelativeLayout rl_feedback;
    RelativeLayout rl_update;
    RelativeLayout rl_contact;
    RelativeLayout rl_userful;
    RelativeLayout rl_deluser;
    RelativeLayout rl_setting;
    RelativeLayout rl_clearcc;
    /**
     * Holds the first row of the Account table as last read. It stays null if no row has been read
     * yet.
     */
    Account account;
    /**
     * Assigned only when the update row is clicked, each click replacing it. isPermissionGranted
     * and the 999 result in onActivityResult use it, so both rely on that click having happened
     * first.
     */
    UpdateCheckTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must follow setContentView, because the binder searches the inflated layout. The
        // listener calls below depend on these fields being set.
        ButterKnife.bind(this);
        // Queries the table twice, once for the size and once for the row. An empty table leaves
        // account null.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        llToLogin.setOnClickListener(this);
        llUserInfo.setOnClickListener(this);
        btn_quit.setOnClickListener(this);
        rl_vip.setOnClickListener(this);
        rl_pf.setOnClickListener(this);
        rl_xy.setOnClickListener(this);
        rl_ys.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_contact.setOnClickListener(this);
        rl_userful.setOnClickListener(this);
        rl_deluser.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_clearcc.setOnClickListener(this);
        // Renders the stored account straight away, before any network call, so a logged-in user
        // sees the stored data even when offline.
        getUserInfo();
        // Builds a Material-style header tinted with the google_colors array and padded 15 dp
        // above and 10 dp below. It is registered both as the header view and as a UI handler so
        // that it animates with the pull.
        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start a refresh only when the content is scrolled to its top, per the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A user pull refreshes through getData, which ends the refresh itself.
                getData();
            }
        });
        // When offline, the first automatic refresh is skipped, but a manual pull can still call
        // getData.
        if (!NetWorkUtils.isConnected(this)) {
            return;
        }
        // Posting with a 150 ms delay runs getData on the main thread after onCreate has returned.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 150);
    }

    /**
     * Reads the first stored Account and switches the screen between its logged-in and logged-out
     * states. getData calls it again after storing a fresh account.
     */
    private void getUserInfo() {
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            // Loads the avatar through the application context, shows the launcher icon while
            // loading or on error, and crops the image to a circle.
            Glide.with(MyApplication.getInstance().getApplicationContext()).load(account.getHeadimgurl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).transform(new CircleCrop()).into(iv_icon);
            btn_quit.setVisibility(View.VISIBLE);
            llToLogin.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.VISIBLE);
            // Any level above zero counts as VIP: the end time is shown and the settings row is
            // revealed. This method never hides that row again.
            if (account.getLevel() > 0) {
                tvbalance.setText("VIP到期时间：" + account.getVipendtime());
                rl_setting.setVisibility(View.VISIBLE);
            } else {
                tvbalance.setText("非VIP账户");
            }
            // Falls back to the user ID when the nickname is null, empty or the text "null", which
            // is what optString yields for a JSON null.
            if (account.getNickname() == null || account.getNickname().equals("") || account.getNickname().equals("null")) {
                tvUserId.setText(account.getUserid());
            } else {
                tvUserId.setText(account.getNickname());
            }
        } else {
            // With an empty table, the quit button and user info are hidden and the login entry is
            // shown.
            btn_quit.setVisibility(View.GONE);
            llToLogin.setVisibility(View.VISIBLE);
            llUserInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // One listener serves every row, and the clicked view's ID picks the action.
        switch (view.getId()) {
            case R.id.llToLogin:
            case R.id.tvName:
                // The logout prompt appears only while an Account is stored. With an empty table,
                // the click does nothing.
                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
                    DialogUtils.ShowDialog(this, "您是否要退出当前登陆账户？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming finishes every activity, deletes the stored accounts and
                            // clears all shared preferences, so the app is left logged out.
                            AppManager.getAppManager().finishAllActivity();
                            if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
                                DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));

                            SharedPreferencesUtils.clearAll(MyUserInfoActivity.this);
                        }
                    });
                break;
            case R.id.btn_quit:
            case R.id.llUserInfo:
                // This path always shows the dialog, and on confirmation it first signs the user
                // out of WeChat through ShareSDK.
                DialogUtils.ShowDialog(this, true, "您是否要退出当前登陆账户？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        // Any failure in the WeChat sign-out is swallowed, so the local logout
                        // below still runs.
                        try {

                            wechat.SSOSetting(false);

                            wechat.removeAccount(true);
                            wechat.getDb().putExpiresIn(new Date().getTime());

                            ShareSDK.removeCookieOnAuthorize(true);

                            ShareSDK.deleteCache();
                        } catch (Exception e) {

                        }
                        AppManager.getAppManager().finishAllActivity();
                        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));

                        SharedPreferencesUtils.clearAll(MyUserInfoActivity.this);
                    }
                });
                break;
            case R.id.rl_clearcc:
                int hasPermission = PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                // Below Android 6.0, storage permission is granted at install time, so cleaning
                // starts directly. From 6.0 on, a denied permission is requested with code 200,
                // which onRequestPermissionsResult matches.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    clearPhone();
                } else {
                    if (hasPermission == PackageManager.PERMISSION_DENIED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                    } else {
                        clearPhone();
                    }
                }
                break;
            case R.id.rl_deluser:
                // Reads the account field as last loaded. A VIP account gets a warning that its
                // remaining VIP time will be lost, and both confirmations lead to delUser.
                if (account.getLevel() > 0) {
                    DialogUtils.ShowDialog(this, true, "您当前VIP时间未到，注销会清空所有信息，确认注销？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delUser();
                        }
                    });
                } else
                    DialogUtils.ShowDialog(this, true, "注销会清空所有信息，确认注销？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delUser();
                        }
                    });
                break;
            case R.id.rl_contact:
                startActivity(new Intent(MyUserInfoActivity.this, ContactActivity.class));
                break;
            case R.id.rl_userful:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://service-a.example/interface/act?id=24"));
                break;
            case R.id.rl_update:
                // Each click builds a new task and replaces the field, so the later permission and
                // install callbacks act on the most recent check.
                task = new UpdateCheckTask(this, true);
                task.execute();
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));

                break;
            case R.id.rl_vip:
                // Request code 1 makes onActivityResult reload the account and refresh from the
                // server when this screen returns RESULT_OK.
                startActivityForResult(new Intent(this, BuyCountActivity.class), 1);

                break;
            case R.id.rl_pf:
                Uri uri = Uri.parse(String.format("market://details?id=%s",getPackageName()));
                if(Utils.isIntentSafe(this, uri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK opens the store in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.show(MyUserInfoActivity.this,"无法打开应用市场");
                }

                break;
            case R.id.rl_xy:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://service-b.example/interface/act1?id=6"));

                break;

            case R.id.rl_ys:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://service-b.example/interface/act1?id=7"));

                break;
            case R.id.rl_setting:
                // Uses the same request code 1 as the VIP screen, so a RESULT_OK from settings
                // also triggers a reload and refresh.
                startActivityForResult(new Intent(this, SettingActivity.class), 1);

                break;
        }
    }

    /**
     * Created on the main thread together with the activity, so handleMessage runs there and may
     * touch the UI. Any message it receives closes the progress HUD and reports success.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressHUD();
            ToastUtils.show(MyUserInfoActivity.this, "清理成功");
        }
    };

    /**
     * Shows a progress HUD, deletes cache files on a worker thread, then posts an empty message so
     * the main thread can close the HUD.
     */
    private void clearPhone() {
        showProgressHUD("正在清理……");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = CacheFileUtils.setMkdir(MyUserInfoActivity.this);
                File file = new File(path);
                // Deletion reaches one level down: top-level files and each subdirectory's direct
                // children are deleted, but the subdirectories themselves remain. A child that is
                // itself a non-empty directory is not removed, because File.delete fails on it.
                File[] entries = file.listFiles();
                for (File entry : entries) {
                    if (entry.isDirectory()) {
                        File[] children = entry.listFiles();
                        for (File child : children) {
                            child.delete();
                        }
                    } else {
                        entry.delete();
                    }
                }
                // Sent after the loop whatever the individual deletes returned, since their
                // results are not checked.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // Only the first permission and result are read, which matches the single-permission
            // request made with code 200; a cancelled request delivers empty arrays and is ignored.
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Any result other than denied counts as granted and starts cleaning.
                if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    clearPhone();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // In this branch grantResults[0] is always denied, so permissionName
                        // always becomes the read-permission text. The same test in the second
                        // dialog below also yields that text.
                        String permissionName = grantResults[0] != PackageManager.PERMISSION_DENIED ? "" : "文件的（读）权限";
                        // A true rationale result shows a prompt to ask again; false means "don't
                        // ask again", so the user is pointed to system settings.
                        boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (showRationale) {
                            DialogUtils.ShowRemainDialog(MyUserInfoActivity.this, true,
                                    "清理手机需要以下权限（否则无法清理）：", "文件的（读）权限", null);
                        } else {
                            DialogUtils.ShowRemainDialog(MyUserInfoActivity.this, false,
                                    "您已拒绝以下权限，暂时无法清理手机，请前往设置->应用管理->权限管理 中开启",
                                    (grantResults[0] != PackageManager.PERMISSION_DENIED) ? "" : permissionName, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Overrides BaseActivity's permission callback. On success it starts the APK download of the
     * current update task.
     */
    @Override
    public void isPermissionGranted(boolean isOk, String desc) {
        if (isOk) {
            task.downapk();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the VIP and settings screens. The account is reloaded and then
        // refreshed from the server.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            }
            getData();
        }
        // Code 999 with RESULT_OK installs the APK at the path the update task holds.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            new AppUtils(this).installApk(task.getFileUrl());
        }
    }

    /**
     * Re-sends the stored account's user ID, avatar URL, nickname and device ID to the server. On
     * success it stores the returned account and re-renders the screen. With no account, it only
     * ends the pull-to-refresh.
     */
    private void getData() {
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        if (account == null) {
            mPtrFrame.refreshComplete();
            mPtrFrame.autoRefresh(false);
        } else {
            new PayService().wxLogin(account.getUserid(), account.getHeadimgurl(), account.getNickname(), Utils.getDeviceId(this), new ICStringCallback(MyUserInfoActivity.this) {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Ending the refresh in onAfter, rather than in onResponse, lets the spinner
                    // stop whether or not the response was usable.
                    mPtrFrame.refreshComplete();
                    mPtrFrame.autoRefresh(false);
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    LogUtils.i(response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only code 0 changes anything; any other code leaves the stored data as
                        // it is. A malformed body throws and is logged by the catch.
                        if (object.getInt("code") == 0) {
                            // This local Account shadows the field. The field is updated only when
                            // getUserInfo rereads the table.
                            Account account = new Account();
                            account.setId(object.optInt("id"));
                            account.setUserid(object.optString("userid"));
                            account.setLevel(object.optInt("level"));
                            account.setVipendtime(object.optString("vipendtime"));
                            account.setNickname(object.optString("nickname"));
                            account.setHeadimgurl(object.optString("headimgurl"));
                            Glide.with(MyApplication.getInstance().getApplicationContext()).load(account.getHeadimgurl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).transform(new CircleCrop()).into(iv_icon);
                            // Deleting every row before inserting leaves one Account in the table,
                            // so each get(0) elsewhere reads this one.
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                            Intent updateIntent = new Intent();
                            updateIntent.setAction(AppUtils.UPDATEINFO);
                            DatabaseManager.getInstance().insert(account);
                            getUserInfo();
                        }


                    } catch (Exception e) {
                        LogUtils.i(e.getMessage());
                    }

                }
            });
        }
    }

    /**
     * Asks the server to delete the stored user. On success, the user must confirm before the app
     * finishes all activities and wipes stored accounts and preferences.
     */
    private void delUser() {
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        showProgressHUD("正在提交注销操作……");
        new PayService().delUser(account.getUserid(), new ICStringCallback(MyUserInfoActivity.this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                // The HUD is closed as soon as a response arrives, before the body is parsed.
                MyUserInfoActivity.this.closeProgressHUD();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("code") == 0) {

                        DialogUtils.ShowDialog(MyUserInfoActivity.this, "账户注销成功，点击确定退出App", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppManager.getAppManager().finishAllActivity();

                                if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
                                    DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));

                                SharedPreferencesUtils.clearAll(MyUserInfoActivity.this);
                            }
                        });
                    } else {
                        // For a non-zero code, the server's data field is shown as the message.
                        ToastUtils.show(MyUserInfoActivity.this, object.getString("data"));
                    }
                } catch (Exception e) {
                    LogUtils.i(e.getMessage());
                }

            }
        });
    }
}
