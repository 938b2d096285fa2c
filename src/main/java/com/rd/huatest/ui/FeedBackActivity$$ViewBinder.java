/*
 * Binds FeedBackActivity's four view fields to the layout: bind looks up each id with
 * findRequiredView, casts the view to the field's type with castView and assigns it, using the
 * quoted field name in error messages, while unbind sets the same four fields back to null so the
 * activity stops holding the views.
 */
package com.rd.huatest.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_save, "field 'rl_save'");
    target.rl_save = finder.castView(view, R.id.rl_save, "field 'rl_save'");
    view = finder.findRequiredView(source, R.id.edit_feedcontent, "field 'edit_feedcontent'");
    target.edit_feedcontent = finder.castView(view, R.id.edit_feedcontent, "field 'edit_feedcontent'");
    view = finder.findRequiredView(source, R.id.edit_ph, "field 'edit_ph'");
    target.edit_ph = finder.castView(view, R.id.edit_ph, "field 'edit_ph'");
    view = finder.findRequiredView(source, R.id.ib_back_button, "field 'ib_back_button'");
    target.ib_back_button = finder.castView(view, R.id.ib_back_button, "field 'ib_back_button'");
  }

  @Override public void unbind(T target) {
    target.rl_save = null;
    target.edit_feedcontent = null;
    target.edit_ph = null;
    target.ib_back_button = null;
  }
}
