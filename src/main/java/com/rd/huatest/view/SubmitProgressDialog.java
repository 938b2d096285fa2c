/*
 * Builds its content in code: a horizontal row with 16 dp padding, holding the default
 * indeterminate spinner and a text view set apart by left padding. setProgressText changes only
 * the text and works while the dialog is showing. Outside touches do not close it; back still
 * cancels it, because cancelable is left unchanged.
 */
package com.rd.huatest.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rd.huatest.util.DensityUtils;

/**
 * A spinner with a line of text, for BaseActivity.showProgressDialog.
 */
public class SubmitProgressDialog extends Dialog {

    private final TextView tvText;

    public SubmitProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        // The default ProgressBar style is the spinning indeterminate one.
        layout.addView(new ProgressBar(context));
        tvText = new TextView(context);
        tvText.setPadding(pad, 0, 0, 0);
        layout.addView(tvText);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setProgressText(String text) {
        tvText.setText(text);
    }
}
