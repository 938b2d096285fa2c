package com.rd.huatest.ui;

import android.os.Bundle;
import android.view.View;

import com.rd.huatest.R;

/**
 * The contact-us screen: how to reach the app's support.
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        findViewById(R.id.ib_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
