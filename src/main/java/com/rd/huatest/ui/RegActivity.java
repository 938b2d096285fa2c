/*
 * Shows the activity_reg layout and binds its views with ButterKnife after setContentView; it adds
 * no behaviour of its own.
 */
package com.rd.huatest.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class RegActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
    }
}
