/*
 * Runs ImageUtil.getChangeImg on the first given bitmap in the background behind a progress HUD,
 * then closes the HUD and passes the returned string to the optional listener.
 */
package com.rd.huatest.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.view.cust.ImageUtil;

public class SaveWordImgTask extends AsyncTask<Bitmap, Void, String> {

    private Context ctx;
    private OnLoadSuccessListener loadSuccessListener;
    private boolean isbg = false;
    DialogUtils dialogUtils;

    public SaveWordImgTask(Context ctx) {
        this.ctx = ctx;
        dialogUtils = new DialogUtils(this.ctx);
    }

    public SaveWordImgTask(Context ctx, boolean isbg) {
        this.ctx = ctx;
        dialogUtils = new DialogUtils(this.ctx);
        this.isbg = isbg;
    }

    @Override
    protected void onPreExecute() {
        dialogUtils.showProgressHUD("正在保存……");
    }

    @Override
    protected String doInBackground(Bitmap... bitmap) {
        // Only the first bitmap passed to execute is processed.
        return ImageUtil.getChangeImg(bitmap[0], ctx);
    }

    @Override
    protected void onPostExecute(String tag) {
        dialogUtils.closeProgressHUD();
        // Without a listener the result string is dropped; otherwise the listener receives
        // whatever getChangeImg returned, including null.
        if (loadSuccessListener != null)
            loadSuccessListener.LoadSuccess(tag);
    }

    public void setOnLoadSuccessListener(OnLoadSuccessListener loadSuccessListener) {
        this.loadSuccessListener = loadSuccessListener;
    }

    public interface OnLoadSuccessListener {
        void LoadSuccess(String tag);
    }
}
