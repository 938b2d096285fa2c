/*
 * Copies an already-local image file, given as the first execute argument, into a HUA folder under
 * the SD path, deletes the source, and registers the copy with the album via SaveUtils.
 * onPreExecute shows a progress HUD, and doInBackground does the file work off the UI thread and
 * returns a message string. onPostExecute closes the HUD, toasts that message and hands the saved
 * path to the optional listener. The savepath field carries the result from the background thread
 * to the UI callback and stays null unless every step succeeds.
 */
package com.rd.huatest.task;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.rd.huatest.R;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.PermissionUtil;
import com.rd.huatest.util.SaveUtils;

import java.io.File;

public class SaveImageTask extends AsyncTask<String, Void, String> {

    private Context ctx;
    private String savepath;
    private int size;
    private OnFinishListener onFinishListener;
    DialogUtils dialogUtils;

    public SaveImageTask(Context ctx) {
        this.ctx = ctx;
        dialogUtils = new DialogUtils(this.ctx);

    }

    public SaveImageTask(Context ctx, int size) {
        this.ctx = ctx;
        dialogUtils = new DialogUtils(this.ctx);
    }

    @Override
    protected void onPreExecute() {
        dialogUtils.showProgressHUD("正在下载……");
    }


    @Override
    protected String doInBackground(String... url) {
        // The failure text is the default and is replaced only after the copy, the delete and the
        // album registration all return without throwing.
        String result = ctx.getResources().getString(R.string.save_picture_failed);
        try {
            // Without write permission a fixed message is returned at once, so nothing is copied
            // or deleted.
            if (!PermissionUtil.hasPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                return "未获取读取sd卡路径权限，无法下载二维码！";

            String dirPath = CacheFileUtils.getSDPath();
            File appDir = new File(dirPath, "HUA/");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The millisecond timestamp gives each save its own name, so earlier copies in the
            // folder are normally not overwritten.
            String fileName = "huatest_" + System.currentTimeMillis() + ".jpg";
            File file2 = new File(appDir, fileName);
            CacheFileUtils.copyFile(url[0], file2.getAbsolutePath());
            // The source is deleted only after copyFile returns; if the copy throws, the catch
            // skips the delete and the original file remains.
            File f = new File(url[0]);
            f.delete();
            SaveUtils.saveImgToAlbum(ctx, file2.getAbsolutePath());
            result = ctx.getResources().getString(R.string.save_picture_success, appDir.getAbsolutePath());
            savepath = file2.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("er2:" + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        dialogUtils.closeProgressHUD();
        Toast.makeText(ctx, result, Toast.LENGTH_SHORT).show();
        if (onFinishListener != null) {
            // The listener is called on failure too, and then it receives a null path.
            onFinishListener.OnFinish(savepath);
        }
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public interface OnFinishListener {
        void OnFinish(String path);
    }


}
