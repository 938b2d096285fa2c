/*
 * Sends the user's feedback text and phone number to the server. onCreate binds the annotated
 * views through ButterKnife and sets click listeners; the save button calls feedback, which checks
 * both inputs, shows a progress HUD and posts them through PayService, and the callback closes the
 * HUD, clears the text on success and toasts the server's msg.
 */
package com.rd.huatest.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements OnClickListener {

	@Bind(R.id.rl_save)
	Button rl_save;

	@Bind(R.id.edit_feedcontent)
	EditText edit_feedcontent;

    @Bind(R.id.edit_ph)
    EditText edit_ph;

	@Bind(R.id.ib_back_button)
	ImageButton ib_back_button;

	private DialogUtils dialogUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		// Must follow setContentView and come before the listener calls, since the @Bind fields
		// are null until it runs.
		ButterKnife.bind(this);
		rl_save.setOnClickListener(this);
		dialogUtils = new DialogUtils(this);
		ib_back_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_save:
				feedback();
				break;
			case R.id.ib_back_button:
				finish();

		}
	}

	private void feedback() {
		String feedback = edit_feedcontent.getText().toString().trim();
		// Empty or whitespace-only text stops here with a hint toast, and no request is sent.
		if (feedback == null || feedback.equals("")) {
			ToastUtils.show(this, getResources().getString(R.string.enterfeedback));
			return;
		}
		String phone = edit_ph.getText().toString().trim();
		if (phone == null || phone.equals("")) {
			ToastUtils.show(this, getResources().getString(R.string.phonenumber_enter_hint));
			return;
		}
		dialogUtils.showProgressHUD(getResources().getString(R.string.submiting));
		PayService service = new PayService();
		service.feedback(feedback, phone, new ICStringCallback(this) {
			@Override
			public void onError(Call call, Exception e) {
				super.onError(call, e);
				dialogUtils.closeProgressHUD();
			}

			// After a fresh login the whole submission runs again, re-reading both fields and
			// showing the HUD anew.
			@Override
			public void onLoginAgainSuccess() {
				super.onLoginAgainSuccess();
				feedback();
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				dialogUtils.closeProgressHUD();
				LogUtils.i(response);
				try {
					JSONObject obj = new JSONObject(response);
					// Only success clears the feedback text; the phone number stays, and msg is
					// toasted either way.
					if (obj.getString("code").equals("0")) {
						edit_feedcontent.setText("");
					}
					ToastUtils.show(FeedBackActivity.this, obj.getString("msg"));
				} catch (Exception e) {
					LogUtils.i(e.getMessage());
				}
			}
		});
	}

}
