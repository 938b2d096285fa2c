/*
 * Checks a server for a newer app version and, if one exists, offers to download and install the
 * APK. doInBackground fetches the version document from Contast.updateVersion and parses it into
 * the info field. It returns true when the server version string differs from the installed
 * versionName, false when they are equal, and null on any error. onPostExecute runs on the UI
 * thread, toasts the outcome only when isShow is set, and for a new version checks storage
 * permission before calling downapk. downapk shows a dialog whose button streams the APK with
 * OkHttpUtils, updates the progress, stores the finished path in fileUrl and starts installation.
 */
package com.rd.huatest.task;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rd.huatest.R;
import com.rd.huatest.entity.UpdataInfo;
import com.rd.huatest.util.AppUtils;
import com.rd.huatest.util.Contast;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.util.UpdataInfoParser;
import com.rd.huatest.view.LscMsgDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import okhttp3.Call;

public class UpdateCheckTask extends AsyncTask<String, Void, Boolean> {
   
    private UpdataInfo info;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * When false the check runs silently, with no progress dialog and no toast for failure or
     * up-to-date, though the download dialog still appears for a new version.
     */
    private boolean isShow = false;
    /**
     * This request code is passed to requestPermissions; the answer arrives in the hosting
     * Activity's onRequestPermissionsResult, not in this class.
     */
    private int READ_WRITE_STORAGE = 53;
    private String fileUrl;
    public UpdateCheckTask(Context ctx,boolean isShow){
        context =ctx;
        this.isShow = isShow;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(isShow){
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在检测中...");
            progressDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {              
    	// hasNew stays false unless the comparison runs; any exception in the block returns null
    	// instead, so onPostExecute can tell a failed check from an up-to-date one.
    	boolean hasNew = false;
    	try {
    		String path = Contast.updateVersion;//服务器版本检测地址
            String versionName = getVersionName();//获取客户端程序的版本号    
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection(Proxy.NO_PROXY);
            // Only the connect timeout is set, so reads use the connection's default.
            conn.setConnectTimeout(2000);
            try {
                InputStream is = conn.getInputStream();
                info =UpdataInfoParser.getUpdataInfo(is);//解析更新信息
                is.close();
            } finally {
                conn.disconnect();
            }
            String newVersion =info.getVersion();//获取服务器的版本号
            // Any inequality counts as new, so a server version 1.0 against an installed 1.1 also
            // triggers the update offer.
            if(!newVersion.equals(versionName))hasNew = true;//版本号不同则更新
        } catch (Exception e) { return null; }
    	return hasNew;
    }
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if(isShow){
            // progressDialog is created only when isShow is true, so the dismiss is guarded by the
            // same flag.
            progressDialog.dismiss();
        }
    	if(result == null){
    		if (isShow) {
    			ToastUtils.show(context, "检测更新失败");
    		}
    		return;
    	}
    	if(!result){
    		if (isShow) {
    			ToastUtils.show(context, "您当前已经是最新版本了！");
    		}
    		return;
    	}
        try {

            // Runtime storage permission applies from API 23; older versions are granted it at
            // install, so the download is offered directly.
            if (Build.VERSION.SDK_INT >= 23) {
                boolean writeAccepted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!writeAccepted) {
                    // context must be an Activity here, or the ClassCastException is swallowed by
                    // the empty catch. The request returns at once, so downapk runs on this pass
                    // only if permission was already held.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_WRITE_STORAGE);
                }
                if (writeAccepted)
                    downapk();
            } else {
                downapk();
            }
        }catch (Exception e){ }
    }
    public void downapk(){
            final LscMsgDialog dialog =new LscMsgDialog(context, "下载更新", R.style.CustomDialog1, "提示", info.getDescription(), true, false);
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  dialog.setProShow();
                    try {
                    	String sdPath = Contast.SDPATH + "version/";
                        // The name combines the server version with a millisecond timestamp, so
                        // repeated downloads of the same version get separate files.
                        String apkName = "huatest_v" + info.getVersion() + "_"+System.currentTimeMillis()+".apk";
                        try {
                        	Contast.createSDDir(sdPath);
                        } catch (Exception e) {
                        }

                        OkHttpUtils
                                .get()
                                .url(info.getUrl())
                                .build()
                                .execute(new FileCallBack(sdPath, apkName) {
                                    @Override
                                    public void inProgress(float progress, long total) {
                                        // progress is a fraction from 0 to 1 and is scaled to a
                                        // percent, so 0.42 becomes 42.
                                        dialog.setProgress((int) (100 * progress));
                                    }

                                    @Override
                                    public void onError(Call call, Exception e) {
                                        dialog.dismiss();
                                        ToastUtils.show(context, "下载失败");
                                    }

                                    @Override
                                    public void onResponse(File file) {
                                        // fileUrl is set only in this callback, so getFileUrl
                                        // returns null until a download has completed.
                                        fileUrl = file.getPath();
                                        dialog.dismiss();
                                        AppUtils appUtils = new AppUtils(context);
                                        appUtils.installApk(file.getPath());
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
    }
    private String getVersionName() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, packInfo stays null and this line throws; inside
        // doInBackground that is caught and the check reports null.
        return packInfo.versionName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
