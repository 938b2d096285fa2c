/*
 * Downloads an image by URL through Glide as a square bitmap, writes it as a PNG into a cert
 * folder under the public Pictures directory, and registers the file with the album. The size
 * field sets the decode edge length and falls back to 300 when it is zero or negative. When a
 * success listener is set, doInBackground returns the absolute file path; otherwise it returns a
 * user message. The saved flag is set only after the file is written and registered, and it tells
 * onPostExecute which case applies. After a successful save the path goes to the listener; in
 * every other case the string is toasted.
 */
package com.rd.huatest.task;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rd.huatest.R;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.PermissionUtil;
import com.rd.huatest.util.SaveUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveOnlineImageTask extends AsyncTask<String, Void, String> {

    private Context ctx;
    private int size;
    private boolean saved;
    private OnSaveImageSuccessListener onSaveImageSuccessListener;
    DialogUtils dialogUtils;

    public SaveOnlineImageTask(Context ctx) {
        this.ctx = ctx;
        dialogUtils = new DialogUtils(this.ctx);

    }

    public SaveOnlineImageTask(Context ctx, int size) {
        this.ctx = ctx;
        this.size = size;
        dialogUtils = new DialogUtils(this.ctx);
    }

    @Override
    protected void onPreExecute() {
        dialogUtils.showProgressHUD("正在下载……");
    }


    @Override
    protected String doInBackground(String... url) {
        // This default failure message is returned when the decode fails and when a file error is
        // caught below.
        String result = ctx.getResources().getString(R.string.save_picture_failed);
        LogUtils.e("url:" + url[0]);
        try {
            if (!PermissionUtil.hasPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                return "未获取读取sd卡路径权限，无法下载二维码！";

            Bitmap bitmap = null;
            // Glide's get() blocks the calling thread until the load finishes, and here that is
            // the background thread; any load error is logged and leaves bitmap null.
            try {
                // For example, size 500 requests a 500x500 target, while size 0 from the
                // one-argument constructor gives 300x300.
                if (size > 0)
                    bitmap = Glide.with(ctx)
                            .asBitmap()
                            .load(url[0])
                            .into(size, size)
                            .get();
                else
                    bitmap = Glide.with(ctx)
                            .asBitmap()
                            .load(url[0])
                            .into(300, 300)
                            .get();
            } catch (Exception e) {
                LogUtils.e("er1:" + e.getMessage());
            }

            if (bitmap == null)
                return result;

            File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "cert/");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            String fileName = "cert_" + System.currentTimeMillis() + ".png";
            File file = new File(appDir, fileName);
            // The finally block closes the stream even if compress or flush throws; that
            // IOException then reaches the outer catch and the failure message is returned.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            SaveUtils.saveImgToAlbum(ctx, file.getAbsolutePath());
            saved = true;
            // With a listener the result is the raw path rather than a display message, because
            // onPostExecute passes it straight to the listener.
            if (onSaveImageSuccessListener != null) {
                result = file.getAbsolutePath();
            } else
                result = ctx.getResources().getString(R.string.save_picture_success, appDir.getAbsolutePath());
        } catch (FileNotFoundException e) {
            LogUtils.e("er2:" + e.getMessage());
        } catch (IOException e) {
            LogUtils.e("er3:" + e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        dialogUtils.closeProgressHUD();
        // Checking saved as well keeps a failure message from being passed to the listener as a
        // path; on failure the message is toasted even when a listener exists.
        if (onSaveImageSuccessListener != null && saved) {
            onSaveImageSuccessListener.OnSaveImageSuccess(result);
        } else
            Toast.makeText(ctx, result, Toast.LENGTH_SHORT).show();

    }

    public void setOnSaveImageSuccessListener(OnSaveImageSuccessListener onSaveImageSuccessListener) {
        this.onSaveImageSuccessListener = onSaveImageSuccessListener;
    }

    public interface OnSaveImageSuccessListener {
        void OnSaveImageSuccess(String path);
    }


}
