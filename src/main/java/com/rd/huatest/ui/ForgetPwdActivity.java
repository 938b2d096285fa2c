/*
 * Shows the activity_forgetpwd layout and runs ButterKnife.bind on it; no fields, listeners or
 * other logic are declared.
 */
package com.rd.huatest.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class ForgetPwdActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		ButterKnife.bind(this);
	}


}
