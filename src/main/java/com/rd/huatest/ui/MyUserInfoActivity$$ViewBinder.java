/*
 * Connects MyUserInfoActivity's view fields to the views of its inflated layout, then releases
 * them again. bind looks up each of nineteen resource IDs in the given source, casts each view to
 * its field's type and stores it on the target. unbind clears the same nineteen fields. The
 * activity calls ButterKnife.bind(this) right after setContentView, so every one of these views
 * must already be in the layout at that point.
 */
package com.rd.huatest.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.view.CusPtrClassicFrameLayout;

/**
 * The bound T extends MyUserInfoActivity, so the binder can assign the activity's package-private
 * fields directly from the same package.
 */
public class MyUserInfoActivity$$ViewBinder<T extends MyUserInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. findRequiredView throws an exception when the ID is absent from
     * source, and castView throws when the view is not the declared type. The quoted field text
     * names the field in that error message. When binding an activity, source is the activity
     * itself, so the lookups search its content view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local view is reused for every lookup, and only its cast result is kept on the
        // target.
        View view;
        view = finder.findRequiredView(source, R.id.llToLogin, "field 'llToLogin'");
        target.llToLogin = finder.<RelativeLayout>castView(view, R.id.llToLogin, "field 'llToLogin'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.<TextView>castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.llUserInfo, "field 'llUserInfo'");
        target.llUserInfo = finder.<LinearLayout>castView(view, R.id.llUserInfo, "field 'llUserInfo'");
        view = finder.findRequiredView(source, R.id.tvUserId, "field 'tvUserId'");
        target.tvUserId = finder.<TextView>castView(view, R.id.tvUserId, "field 'tvUserId'");
        view = finder.findRequiredView(source, R.id.tvbalance, "field 'tvbalance'");
        target.tvbalance = finder.<TextView>castView(view, R.id.tvbalance, "field 'tvbalance'");
        // Here the field name differs from the ID: the layout's store_house_ptr_frame view lands
        // in mPtrFrame, and it must be the custom pull-to-refresh layout type.
        view = finder.findRequiredView(source, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
        target.mPtrFrame = finder.<CusPtrClassicFrameLayout>castView(view, R.id.store_house_ptr_frame, "field 'mPtrFrame'");
        view = finder.findRequiredView(source, R.id.btn_quit, "field 'btn_quit'");
        target.btn_quit = finder.<Button>castView(view, R.id.btn_quit, "field 'btn_quit'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
        target.iv_icon = finder.<ImageView>castView(view, R.id.iv_icon, "field 'iv_icon'");
        view = finder.findRequiredView(source, R.id.rl_vip, "field 'rl_vip'");
        target.rl_vip = finder.<RelativeLayout>castView(view, R.id.rl_vip, "field 'rl_vip'");
        view = finder.findRequiredView(source, R.id.rl_pf, "field 'rl_pf'");
        target.rl_pf = finder.<RelativeLayout>castView(view, R.id.rl_pf, "field 'rl_pf'");
        view = finder.findRequiredView(source, R.id.rl_xy, "field 'rl_xy'");
        target.rl_xy = finder.<RelativeLayout>castView(view, R.id.rl_xy, "field 'rl_xy'");
        view = finder.findRequiredView(source, R.id.rl_ys, "field 'rl_ys'");
        target.rl_ys = finder.<RelativeLayout>castView(view, R.id.rl_ys, "field 'rl_ys'");
        view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rl_feedback'");
        target.rl_feedback = finder.<RelativeLayout>castView(view, R.id.rl_feedback, "field 'rl_feedback'");
        view = finder.findRequiredView(source, R.id.rl_update, "field 'rl_update'");
        target.rl_update = finder.<RelativeLayout>castView(view, R.id.rl_update, "field 'rl_update'");
        view = finder.findRequiredView(source, R.id.rl_contact, "field 'rl_contact'");
        target.rl_contact = finder.<RelativeLayout>castView(view, R.id.rl_contact, "field 'rl_contact'");
        view = finder.findRequiredView(source, R.id.rl_userful, "field 'rl_userful'");
        target.rl_userful = finder.<RelativeLayout>castView(view, R.id.rl_userful, "field 'rl_userful'");
        view = finder.findRequiredView(source, R.id.rl_deluser, "field 'rl_deluser'");
        target.rl_deluser = finder.<RelativeLayout>castView(view, R.id.rl_deluser, "field 'rl_deluser'");
        view = finder.findRequiredView(source, R.id.rl_setting, "field 'rl_setting'");
        target.rl_setting = finder.<RelativeLayout>castView(view, R.id.rl_setting, "field 'rl_setting'");
        view = finder.findRequiredView(source, R.id.rl_clearcc, "field 'rl_clearcc'");
        target.rl_clearcc = finder.<RelativeLayout>castView(view, R.id.rl_clearcc, "field 'rl_clearcc'");
    }

    /**
     * Nulls each field that bind set, so the target stops holding the view hierarchy. Any later
     * use of these fields by the activity would find null.
     */
    @Override
    public void unbind(T target) {
        target.llToLogin = null;
        target.tvName = null;
        target.llUserInfo = null;
        target.tvUserId = null;
        target.tvbalance = null;
        target.mPtrFrame = null;
        target.btn_quit = null;
        target.iv_icon = null;
        target.rl_vip = null;
        target.rl_pf = null;
        target.rl_xy = null;
        target.rl_ys = null;
        target.rl_feedback = null;
        target.rl_update = null;
        target.rl_contact = null;
        target.rl_userful = null;
        target.rl_deluser = null;
        target.rl_setting = null;
        target.rl_clearcc = null;
    }
}
