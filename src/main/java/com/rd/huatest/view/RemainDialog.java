/*
 * Adds a line under the prompt's message: after the parent's onCreate has built the shared layout,
 * it fills and reveals the msg_remain view. setMessage(content, remain) stores both texts, so they
 * must be set before the first show.
 */
package com.rd.huatest.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rd.huatest.R;

/**
 * The prompt with the refused permissions listed, highlighted, under the message.
 */
public class RemainDialog extends IcPropmtDialog {

    private String remain;

    public RemainDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs msg_remain in the parent's prompt layout, where it is hidden until here.
        TextView msg_remain = (TextView) findViewById(R.id.msg_remain);
        msg_remain.setText(remain);
        msg_remain.setVisibility(View.VISIBLE);
    }

    public void setMessage(String content, String remain) {
        setMessage(content);
        this.remain = remain;
    }
}
