/*
 * String callback for the OkHttp wrapper that warns about missing connectivity before a request
 * and shows a toast on failure. onBefore opens a dialog with a settings button when NetWorkUtils
 * reports no connection. onError passes the exception to handleError, which picks a message from
 * the exception text. onResponse does nothing here, so a subclass must override it to use the
 * body.
 */
package com.rd.huatest.service;

import android.content.Context;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rd.huatest.R;
import com.rd.huatest.util.NetWorkUtils;
import com.rd.huatest.util.ToastUtils;
import com.rd.huatest.view.IcPropmtDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

public class ICStringCallback extends StringCallback {

    private static final long SESSIONBACKTIME = 1800;//session超时时间
    private Context context;
    private KProgressHUD kProgressHUD;

    public ICStringCallback(Context context) {
        this.context = context;
    }


    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // Only shows the dialog; nothing here stops the request from being sent.
        if (!NetWorkUtils.isConnected(context)) {
            final IcPropmtDialog icPropmtDialog = new IcPropmtDialog(context, R.style.CustomDialog);
            icPropmtDialog.setMessage("您当前的网络无法连接，检查网络设置是否打开?");
            icPropmtDialog.setArgs(new boolean[]{true, true});
            icPropmtDialog.setBtnNames(new String[]{"设置", "取消"});
            icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    icPropmtDialog.dismiss();
                    NetWorkUtils.openSetting(context);
                }
            });
            icPropmtDialog.show();
        }
    }

    @Override
    public void onResponse(String response) {


    }

    @Override
    public void onError(Call call, Exception e) {
        handleError(e);
    }

    /**
     * 异常处理
     */
    public String handleError(Exception e) {
        String msg = "服务器连接异常";
        try {
            // A null message falls back to the generic text, which is also toasted.
            String exceptionMsg = e.getMessage();
            if (exceptionMsg == null) {
                msg = "服务器连接异常";
                ToastUtils.show(context, msg);
                return msg;
            }
            // The checks run in order and the first match wins, so a message containing both "404"
            // and "timeout" gets the 404 text. The last check matches any "time", as in "timed
            // out". An unmatched message keeps the generic text.
            if (exceptionMsg.contains("No address associated with hostname")) {
                msg = "网络无法连接，请确认网络是否打开";
            } else if (exceptionMsg.contains("404")) {
                msg = "接口内部错误，错误码：404";
            } else if (exceptionMsg.contains("500")) {
                msg = "接口内部错误，错误码：500";
            } else if (exceptionMsg.contains("504")) {
                msg = "网关连接超时";
            } else if (exceptionMsg.contains("403")) {
                msg = "服务器403禁止连接";
            } else if (exceptionMsg.contains("time")) {
                msg = "服务器连接超时";
            }
            ToastUtils.show(context, msg);
            return msg;
        } catch (Exception e1) {
            msg = "未知错误";
            ToastUtils.show(context, msg);
            return msg;
        }
    }

    /**
     * session失效后重新请求接口完成的实现方法
     */
    public void onLoginAgainSuccess() {

    }

    private void showProgressHUD(String title) {
        // The HUD is created once per callback and reused; later calls only restyle and show it.
        if (kProgressHUD == null)
            kProgressHUD = KProgressHUD.create(context);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(title)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    private void closeProgressHUD() {
        if (kProgressHUD != null) {
            // Dismisses only a visible HUD, so calling this when none is shown does nothing.
            if (kProgressHUD.isShowing()) {
                kProgressHUD.dismiss();

            }
        }
    }

}
