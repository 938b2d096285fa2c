/*
 * Built in code only, through its Context constructor, as a horizontal row with 16 dp padding into
 * which the row layout is inflated. refreshView fills the three texts. The two setBackGround
 * methods recolour the background and all three texts through paint, so the caller marks a plan
 * chosen by calling one and unchosen by calling the other.
 */
package com.rd.huatest.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rd.huatest.R;
import com.rd.huatest.util.DensityUtils;

/**
 * One VIP plan row: its description, discount and fee. Red when chosen, grey otherwise.
 */
public class OpenVipView extends LinearLayout {

    private final TextView tvContent, tvZk, tvFee;

    public OpenVipView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(context, 16);
        setPadding(pad, pad, pad, pad);
        LayoutInflater.from(context).inflate(R.layout.view_open_vip, this, true);
        tvContent = (TextView) findViewById(R.id.vip_content);
        tvZk = (TextView) findViewById(R.id.vip_zk);
        tvFee = (TextView) findViewById(R.id.vip_fee);
    }

    public void refreshView(String content, String fee, String zk) {
        tvContent.setText(content);
        // The fee is inserted into a format string resource.
        tvFee.setText(getContext().getString(R.string.view_vip_fee, fee));
        tvZk.setText(zk);
        // A null or empty discount hides its label.
        tvZk.setVisibility(TextUtils.isEmpty(zk) ? View.GONE : View.VISIBLE);
    }

    public void setBackGroundRed() {
        paint(R.color.red, R.color.white);
    }

    public void setBackGroundGray() {
        paint(R.color.view_vip_plain_bg, R.color.view_vip_plain_text);
    }

    private void paint(int bgRes, int textRes) {
        setBackgroundColor(getResources().getColor(bgRes));
        // One resolved colour goes to all three texts, so they always match.
        int textColor = getResources().getColor(textRes);
        tvContent.setTextColor(textColor);
        tvZk.setTextColor(textColor);
        tvFee.setTextColor(textColor);
    }
}
