/*
 * Shows the settings screen, with two switches kept in shared preferences and an entry to the
 * watermark settings screen. Each switch is loaded from its stored value when the screen is
 * created and written back on every click. The watermark switch also sets "jg_water_type". When
 * WaterSettingActivity returns RESULT_OK for request 1, the watermark switch is reloaded, because
 * that screen can change "iswaterclear" too. The back button and the back key both close the
 * screen, and report RESULT_OK only when the caller passed "needback".
 */
package com.rd.huatest.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ch.ielse.view.SwitchView;

import com.rd.huatest.R;
import com.rd.huatest.util.SharedPreferencesUtils;

public class SettingActivity extends BaseActivity {
    ImageView iv_back;
    SwitchView switch_pic;
    SwitchView switch_water;
    // 水印照片设置入口
    RelativeLayout water_setting;
    /**
     * Read from the "needback" intent extra (false when absent); decides whether leaving sets
     * RESULT_OK for the caller.
     */
    private boolean needback;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Intent it = getIntent();
        needback = it.getBooleanExtra("needback", false);
        iv_back = findViewById(R.id.iv_back);
        switch_pic = findViewById(R.id.switch_pic);
        switch_water = findViewById(R.id.switch_water);
        // The cast expects a Boolean to be stored under "ysPic"; the false default leaves the
        // switch off on first run.
        boolean picOpened =  (Boolean) SharedPreferencesUtils.getParam(this,"ysPic" ,false);
        switch_pic.setOpened(picOpened);
        switch_pic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Stores whatever state the switch reports when its click listener runs, so the
                // preference follows the visible switch.
                boolean opened = switch_pic.isOpened();
                SharedPreferencesUtils.setParam(SettingActivity.this,"ysPic" ,opened);
            }
        });

        boolean waterCleared =  (Boolean) SharedPreferencesUtils.getParam(this, "iswaterclear", false);
        switch_water.setOpened(waterCleared);
        switch_water.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                boolean cleared = switch_water.isOpened();
                SharedPreferencesUtils.setParam(SettingActivity.this, "iswaterclear", cleared);
                // Maps the switch to a size index: off stores 2, on stores 0. WaterSettingActivity
                // shows "jg_water_type" as its selected size, and picking index 0 there also sets
                // "iswaterclear" to true.
                if(!cleared)
                {
                    SharedPreferencesUtils.setParam(SettingActivity.this, "jg_water_type", 2);
                }else{
                    SharedPreferencesUtils.setParam(SettingActivity.this, "jg_water_type", 0);

                }

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (needback)
                {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        water_setting = findViewById(R.id.water_setting);
        water_setting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent it = new Intent(SettingActivity.this,WaterSettingActivity.class);
                // Request code 1 is the only one onActivityResult reacts to.
                startActivityForResult(it, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // WaterSettingActivity sets RESULT_OK only after a size or position change, so the switch
        // is reloaded only then.
        if (resultCode==RESULT_OK&&requestCode==1){
            boolean waterCleared =  (Boolean) SharedPreferencesUtils.getParam(this, "iswaterclear", false);
            switch_water.setOpened(waterCleared);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (needback)
            {
                setResult(RESULT_OK);
            }
            finish();
            // Returning true consumes the back key, so the default handling does not run after
            // this finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
