/*
 * Shows the app version and a list of rows that open store rating, agreement and privacy pages,
 * feedback, contact, an update check, a web page and a cache clear. onCreate sets the layout, then
 * ButterKnife.bind fills the view fields, then one onClick switch handles every row by id. The
 * update row stores an UpdateCheckTask in task, which isPermissionGranted and onActivityResult
 * later reuse to download and install the apk. Cache clearing deletes files on a worker thread and
 * reports back through handler on the main thread.
 */
package com.rd.huatest.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.task.UpdateCheckTask;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.Utils;

import java.io.File;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the generated view binder in onCreate; these fields are null until bind runs.
     */
    TextView tv_version;
    RelativeLayout rl_pf;
    RelativeLayout rl_xy;
    RelativeLayout rl_ys;
    RelativeLayout rl_feedback;
    RelativeLayout rl_update;
    RelativeLayout rl_contact;
    ImageButton ib_back_button;
    RelativeLayout rl_jc;
    RelativeLayout rl_clearcc;


    /**
     * Null until the update row is tapped; both later callbacks dereference it, so they rely on
     * that tap having happened first.
     */
    UpdateCheckTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        // For a version name of 1.2.0, the label reads V1.2.0.
        tv_version.setText("V" + Utils.getAppVersionName());
        rl_pf.setOnClickListener(this);
        rl_xy.setOnClickListener(this);
        rl_ys.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        rl_contact.setOnClickListener(this);
        ib_back_button.setOnClickListener(this);
        rl_jc.setOnClickListener(this);
        rl_clearcc.setOnClickListener(this);
    }

    /**
     * Created during construction on the main thread, so it uses the main Looper and handleMessage
     * can touch the UI. The worker thread sends it one empty message when deletion ends; it then
     * hides the progress indicator and shows a success toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            closeProgressHUD();
            ToastUtils.show(AboutActivity.this, "清理成功");
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pf:
                Uri uri = Uri.parse(String.format("market://details?id=%s", getPackageName()));
                if (Utils.isIntentSafe(this, uri)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    ToastUtils.show(this, "无法打开应用市场");
                }
                break;
            case R.id.rl_xy:
                //用户协议
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://site-a.example/interface/act1?id=6"));
                break;
            case R.id.rl_ys:
                //隐私协议
                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://site-a.example/interface/act1?id=7"));
                break;
            case R.id.rl_feedback:
                //意见
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.rl_update:
                //更新
                task = new UpdateCheckTask(this, true);
                task.execute();
                break;
            case R.id.rl_contact:
                //联系我们
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.ib_back_button:
                finish();
                break;
            case R.id.rl_jc:

                startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://site-b.example/renmai/interface/act?id=24"));
                break;
            case R.id.rl_clearcc:
                // handler closes this progress indicator after the worker thread finishes.
                showProgressHUD("正在清理……");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Deletion runs off the main thread. It removes top-level files and the
                        // direct children of each top-level directory, and leaves those
                        // directories in place.
                        File f = new File(CacheFileUtils.setMkdir(AboutActivity.this));
                        File[] files = f.listFiles();
                        for (File file : files) {
                            if (file.isDirectory()) {
                                File[] children = file.listFiles();
                                for (File child : children) {
                                    child.delete();
                                }
                            } else {
                                file.delete();
                            }
                        }
                        // The message content is ignored; it only signals completion back to the
                        // main thread.
                        handler.sendEmptyMessage(0);

                    }
                }).start();
        }
    }

    /**
     * Called with the permission result; the apk download starts only when all requested
     * permissions were granted.
     */
    @Override
    public void isPermissionGranted(boolean isAllGranted, String permission) {
        if (isAllGranted) {
            task.downapk();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 999 and RESULT_OK installs the file whose location the update
        // task reports.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            AppUtils appUtils = new AppUtils(AboutActivity.this);
            appUtils.installApk(task.getFileUrl());
        }

    }
}
