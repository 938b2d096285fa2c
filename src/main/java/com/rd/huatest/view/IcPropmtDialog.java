/*
 * An AlertDialog whose body is the prompt layout. The setters only store values, apart from
 * setTitle, which also passes its text to AlertDialog. onCreate then copies the title, message,
 * button names, visibility flags and OK listener into the views, so values stored after that are
 * not shown.
 */
package com.rd.huatest.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rd.huatest.R;

/**
 * A prompt built like IcInputDialog, with the message in a TextView. Title, message, buttons and
 * the OK listener are read in onCreate, so they are set before show().
 */
public class IcPropmtDialog extends AlertDialog {

    /**
     * Shown when setTitle is never called.
     */
    private CharSequence title = "提示";
    private CharSequence content;
    /** Index 0 shows OK, index 1 shows cancel; btnNames follows the same order. */
    private boolean[] args = {true, true};
    private String[] btnNames = {"确定", "取消"};

    /**
     * The default OK action only dismisses; setOnClickListener replaces it, so a replacement that
     * should also close the dialog must call dismiss itself.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public IcPropmtDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_content);

        TextView msg_title = (TextView) findViewById(R.id.msg_title);
        TextView msg_content = (TextView) findViewById(R.id.msg_content);
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        Button btn_cancle = (Button) findViewById(R.id.btn_cancle);
        // The cancel button always just dismisses, and no setter changes it.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_ok.setOnClickListener(onClickListener);
        msg_title.setText(title);
        msg_content.setText(content);
        // btnNames and args need at least two entries each, or onCreate fails on the missing
        // index.
        btn_ok.setText(btnNames[0]);
        btn_cancle.setText(btnNames[1]);
        btn_ok.setVisibility(args[0] ? View.VISIBLE : View.GONE);
        // GONE also frees the hidden button's space in the layout.
        btn_cancle.setVisibility(args[1] ? View.VISIBLE : View.GONE);
    }

    public void setArgs(boolean[] args) {
        this.args = args;
    }

    public void setBtnNames(String[] btnNames) {
        this.btnNames = btnNames;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The stored copy is what msg_title shows; super keeps AlertDialog's own title in step.
        super.setTitle(title);
        this.title = title;
    }

    @Override
    public void setMessage(CharSequence content) {
        // Does not call super, so only msg_content shows the message.
        this.content = content;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
