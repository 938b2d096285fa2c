/*
 * ButterKnife binder for WaterSettingActivity, run by ButterKnife.bind. bind looks up five views
 * by id in the source and assigns the cast results to the target's fields. unbind sets the same
 * fields back to null.
 */
package com.rd.huatest.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class WaterSettingActivity$$ViewBinder<T extends WaterSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_size, "field 'gv_size'");
        target.gv_size = finder.castView(view, R.id.gv_size, "field 'gv_size'");
        view = finder.findRequiredView(source, R.id.gv_position, "field 'gv_position'");
        target.gv_position = finder.castView(view, R.id.gv_position, "field 'gv_position'");
        view = finder.findRequiredView(source, R.id.ib_back_button, "field 'ib_back_button'");
        target.ib_back_button = finder.castView(view, R.id.ib_back_button, "field 'ib_back_button'");
        view = finder.findRequiredView(source, R.id.iv_water, "field 'iv_water'");
        target.iv_water = finder.castView(view, R.id.iv_water, "field 'iv_water'");
        view = finder.findRequiredView(source, R.id.ll_pic, "field 'll_pic'");
        target.ll_pic = finder.castView(view, R.id.ll_pic, "field 'll_pic'");
    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind set, so the target holds no views after unbinding.
        target.gv_size = null;
        target.gv_position = null;
        target.ib_back_button = null;
        target.iv_water = null;
        target.ll_pic = null;
    }
}
