/*
 * Builds the whole dialog in its constructor, so the text, listener and progress can all be set
 * before or after show. The OK button does nothing until setOnClickListener gives it an action,
 * and the optional cancel button only dismisses. setProShow switches one way, from the button row
 * to the progress bar and percentage, which setProgress then updates together.
 */
package com.rd.huatest.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rd.huatest.R;

/**
 * The update dialog: title, message and a download button; setProShow swaps the buttons for a
 * progress bar that setProgress (0-100) fills.
 */
public class LscMsgDialog extends Dialog {

    private final Button btnOk;
    private final View buttons;
    private final ProgressBar progressBar;
    private final TextView tvPercent;

    /**
     * showCancel adds a cancel button beside okText; cancelable lets back and an outside touch
     * close the dialog.
     */
    public LscMsgDialog(Context context, String okText, int theme, String title, String message,
                        boolean showCancel, boolean cancelable) {
        super(context, theme);
        setContentView(R.layout.dialog_update);
        // Off means neither back nor an outside touch closes the dialog, so only the buttons can
        // close it.
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.update_title)).setText(title);
        ((TextView) findViewById(R.id.update_message)).setText(message);
        btnOk = (Button) findViewById(R.id.update_ok);
        btnOk.setText(okText);
        Button btnCancel = (Button) findViewById(R.id.update_cancel);
        btnCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons = findViewById(R.id.update_buttons);
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        tvPercent = (TextView) findViewById(R.id.update_percent);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes on the OK button only and does not dismiss the dialog.
        btnOk.setOnClickListener(listener);
    }

    public void setProShow() {
        // Hiding the whole row removes both buttons, and nothing here brings them back.
        buttons.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        tvPercent.setVisibility(View.VISIBLE);
        setProgress(0);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The same value goes to the bar and, through a format string resource, to the text.
        tvPercent.setText(getContext().getString(R.string.view_update_percent, progress));
    }
}
