/*
 * Shows a full-width dialog with two choices, album and camera, and reports which one the user
 * tapped to a listener as an index before dismissing itself. Builder collects the context and
 * listener, and create() sets up the window, inflates the layout, wires both images and applies
 * the cancel flags.
 */
package com.rd.huatest.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rd.huatest.R;

public class ChooseDialog2 extends Dialog {
    public ChooseDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Holds the context given to the constructor; create() uses it both to build the dialog
         * and to inflate the layout.
         */
        private final Params p;
        private boolean canCancel = true;
        private boolean shadow = true;
        private OnItemChooseListener onItemChooseListener;
        // params存储数据
        public Builder(Context context) {
            p = new Params();
            p.context = context;
        }

        public Builder setOnClickListener(OnItemChooseListener itemChooseListener) {
            this.onItemChooseListener = itemChooseListener;
            return this;
        }

        // 配置所有参数后，创建，在create()方法中
        public ChooseDialog2 create() {
            // 参数赋值、创建 Dialog
            ChooseDialog2 dialog = new ChooseDialog2(p.context, R.style.TVAnimDialog);
            // The window is set up before the content is attached: zeroing the decor padding
            // removes the theme's padding, and MATCH_PARENT width with WRAP_CONTENT height lets
            // the layout span the window's full width at its own height.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.TVAnimDialogWindowAnim);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);

            View view = LayoutInflater.from(p.context).inflate(R.layout.dialog_choose
                    , null);
            ImageView album = view.findViewById(R.id.iv_album);
            ImageView camera = view.findViewById(R.id.iv_camera);
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Album reports 0 and camera reports 1. The listener field is read from the
                    // builder at click time, so one set after create() still takes effect; the
                    // dialog dismisses whether or not a listener is set.
                    if (onItemChooseListener!=null){
                        onItemChooseListener.OnChoosed(0);
                    }
                    dialog.dismiss();
                }
            });
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChooseListener!=null){
                        onItemChooseListener.OnChoosed(1);
                    }
                    dialog.dismiss();
                }
            });
            // 设置 Dailog 布局文件
            dialog.setContentView(view);
            // 点击外部是否取消
            dialog.setCanceledOnTouchOutside(canCancel);
            // 设置 Dialog 是否可以被取消
            dialog.setCancelable(canCancel);
            return dialog;
        }
    }


    // 创建传递参数类
    public static class Params {
        private Context context;
    }
    /**
     * Receives the chosen index: 0 for the album image, 1 for the camera image.
     */
    public interface OnItemChooseListener{
        void OnChoosed(int which);
    }
}
