/*
 * Shows a dialog with a custom layout holding a title, an editable text field and two buttons. The
 * title, initial text, button labels and button visibility are stored in fields and copied into
 * the views only in onCreate, so they must be set before the dialog is first shown. Both buttons
 * dismiss the dialog by default, and setOnClickListener and setOnCancelListener replace that
 * behaviour.
 */
package com.rd.huatest.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rd.huatest.R;

public class IcInputDialog extends AlertDialog {

	private Button btn_cancle, btn_ok;
	private TextView msg_title;
	private EditText msg_content;
	private CharSequence title = "提示";
	private CharSequence content;
	/**
	 * Index 0 controls the OK button's visibility and index 1 the cancel button's; false hides the
	 * button with GONE.
	 */
	private boolean[] args = { true, true };
	/**
	 * Index 0 is the OK label and index 1 the cancel label.
	 */
	private String[] btnNames = { "确定", "取消" };
	private Context context;

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	private View.OnClickListener onCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	public IcInputDialog(Context context) {
		super(context);
		this.context = context;
	}

	public IcInputDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	protected IcInputDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input_content);

		msg_title = (TextView) findViewById(R.id.msg_title);
		msg_content = (EditText) findViewById(R.id.msg_content);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		// The cancel listener field is read at click time, so setOnCancelListener works even after
		// show, and a null listener falls back to dismiss.
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onCancelListener == null)
					dismiss();
				else
					onCancelListener.onClick(v);

			}
		});
		btn_ok = (Button) findViewById(R.id.btn_ok);
		// The OK listener is bound once here, so setOnClickListener only takes effect if called
		// before the dialog is first created.
		btn_ok.setOnClickListener(onClickListener);
		msg_title.setText(title);
		msg_content.setText(content);
		btn_ok.setText(btnNames[0]);
		btn_cancle.setText(btnNames[1]);
		btn_ok.setVisibility(args[0] ? View.VISIBLE : View.GONE);
		btn_cancle.setVisibility(args[1] ? View.VISIBLE : View.GONE);
	}

	public boolean[] getArgs() {
		return args;
	}

	public void setArgs(boolean[] args) {
		this.args = args;
	}

	public String[] getBtnNames() {
		return btnNames;
	}

	public void setBtnNames(String[] btnNames) {
		this.btnNames = btnNames;
	}

	public void setTitle(CharSequence title) {
		super.setTitle(title);
		this.title = title;
	}

	/**
	 * msg_content is assigned only in onCreate, so this overload needs the dialog to have been
	 * shown first.
	 */
	public void setMessage(CharSequence message, int dialogTxtClr) {
		super.setMessage(message);
		ColorStateList menuTextColor = context.getResources()
				.getColorStateList(dialogTxtClr);
		if (menuTextColor != null)
			msg_content.setTextColor(menuTextColor);
	}

	/**
	 * Stores the text as the field's initial content, applied in onCreate.
	 */
	public void setMessage(CharSequence content) {
		super.setMessage(content);
		this.content = content;
	}

	/**
	 * Reads the edited text with surrounding whitespace trimmed, and needs onCreate to have run.
	 */
	public String getContent() {
		return msg_content.getText().toString().trim();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * A replacement listener does not dismiss the dialog unless it calls dismiss itself.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setOnCancelListener(View.OnClickListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}
}
