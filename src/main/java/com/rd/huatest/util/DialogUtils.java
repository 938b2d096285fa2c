/*
 * Shows two kinds of UI. One is a per-instance KProgressHUD spinner that is created once, then
 * reused, relabelled and dismissed. The others are static one-shot prompts built on IcPropmtDialog
 * or RemainDialog. Each prompt method creates a new dialog, sets a fixed title and confirm/cancel
 * labels, and chooses which buttons appear. It then installs one click listener that dismisses the
 * dialog before running the caller's optional callback.
 */
package com.rd.huatest.util;

import android.content.Context;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rd.huatest.R;
import com.rd.huatest.view.IcPropmtDialog;
import com.rd.huatest.view.RemainDialog;

public class DialogUtils {

    private Context context;
    /**
     * Created lazily on the first showProgressHUD and kept after dismissal, so later calls on the
     * same instance reuse one HUD bound to the context given to the constructor.
     */
    private KProgressHUD kProgressHUD;
    public DialogUtils(Context context) {
        this.context = context;
    }

    public void showProgressHUD(String msg){
        if(kProgressHUD == null){
            kProgressHUD = KProgressHUD.create(context);
        }
        // Style, label, cancellable flag, speed and dim are reapplied on every call, so a reused
        // HUD shows the new message. With cancellable false, closeProgressHUD is what removes the
        // spinner.
        kProgressHUD
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
               ;
        kProgressHUD.show();
    }

    /**
     * If no HUD exists yet, this shows one. Once a HUD exists, only its label changes and show is
     * not called, so after closeProgressHUD this retitles a hidden HUD without displaying it.
     */
    public void showProgressIn(String msg){
        if(kProgressHUD == null){
            showProgressHUD(msg);
        }else{
            kProgressHUD.setLabel(msg);
        }
    }

    /**
     * Does nothing before the first show. It keeps the instance, so the next showProgressHUD
     * reuses it.
     */
    public void closeProgressHUD(){
        if(kProgressHUD != null){
            kProgressHUD.dismiss();
        }
    }




    /**
     * Only the confirm button is shown. With clk null, a click just dismisses. Otherwise the
     * dialog is dismissed first, then clk runs with the clicked view, so the prompt is already
     * closed even if clk throws.
     */
    public static void ShowDialog(Context context, String content, final View.OnClickListener clk){
        //每次新建对话框
        final IcPropmtDialog addScoreDialog = new IcPropmtDialog(context, R.style.CustomDialog);
        addScoreDialog.setTitle("提示");       //设置标题
        addScoreDialog.setMessage(content);   //设置消息内容
        // The flags follow the order of the names on the next call: the first is confirm, the
        // second is cancel.
        addScoreDialog.setArgs(new boolean[]{true,false});   //设置按钮是否显示
        addScoreDialog.setBtnNames(new String[]{"确定","取消"}); //设置按钮的文本内容
        if(clk == null){
            addScoreDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addScoreDialog.dismiss();
                }
            });
        }else{
            addScoreDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addScoreDialog.dismiss();
                    clk.onClick(v);
                }
            });
        }


        addScoreDialog.show();
    }

    /**
     * Built on the calling activity. Only the confirm button is shown, and clicking it just
     * dismisses the dialog.
     */
    public static void ShowDialog(Context context, final String content){
        //每次新建对话框
        final IcPropmtDialog addScoreDialog = new IcPropmtDialog(context, R.style.CustomDialog);
        addScoreDialog.setTitle("提示");       //设置标题
        addScoreDialog.setMessage(content);   //设置消息内容
        addScoreDialog.setArgs(new boolean[]{true,false});   //设置按钮是否显示
        addScoreDialog.setBtnNames(new String[]{"确定","取消"}); //设置按钮的文本内容

        addScoreDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScoreDialog.dismiss();

            }
        });

        addScoreDialog.show();
    }


    /**
     * When showCancel is true, both the confirm and cancel buttons are shown. Only confirm runs clk;
     * cancel just closes the dialog.
     */
    public static void ShowDialog(Context context, boolean showCancel, String content, final View.OnClickListener clk){
        //每次新建对话框
        final IcPropmtDialog addScoreDialog = new IcPropmtDialog(context, R.style.CustomDialog);
        addScoreDialog.setTitle("提示");       //设置标题
        addScoreDialog.setMessage(content);   //设置消息内容

        if(showCancel){
            // Both flags true shows confirm and cancel. The single listener below is what the
            // existing comment says confirm runs.
            addScoreDialog.setArgs(new boolean[]{true,true});   //设置按钮是否显示
        }else{
            addScoreDialog.setArgs(new boolean[]{true,false});   //设置按钮是否显示
        }

        addScoreDialog.setBtnNames(new String[]{"确定","取消"}); //设置按钮的文本内容
        if(clk == null){
            addScoreDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addScoreDialog.dismiss();
                }
            });
        }else{
            addScoreDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before calling clk means any dialog or screen that clk opens
                    // appears after this prompt has closed.
                    addScoreDialog.dismiss();
                    clk.onClick(v);
                }
            });
        }


        addScoreDialog.show();
    }


    /**
     * Same button rules as the showCancel variant above. It also passes a second text, remain, to
     * setMessage.
     */
    public static void ShowRemainDialog(Context context, boolean showCancel, String content,String remain, final View.OnClickListener clk){
        //每次新建对话框
        final RemainDialog addScoreDialog = new RemainDialog(context, R.style.CustomDialog);
        addScoreDialog.setTitle("提示");       //设置标题
        // Unlike the other prompts, this builds a RemainDialog, so a second text is passed to
        // setMessage alongside content.
        addScoreDialog.setMessage(content,remain);   //设置消息内容

        if(showCancel){
            addScoreDialog.setArgs(new boolean[]{true,true});   //设置按钮是否显示
        }else{
            addScoreDialog.setArgs(new boolean[]{true,false});   //设置按钮是否显示
        }

        addScoreDialog.setBtnNames(new String[]{"确定","取消"}); //设置按钮的文本内容
        if(clk == null){
            addScoreDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addScoreDialog.dismiss();
                }
            });
        }else{
            addScoreDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the other prompts: the dialog closes before clk runs.
                    addScoreDialog.dismiss();
                    clk.onClick(v);
                }
            });
        }


        addScoreDialog.show();
    }
}
