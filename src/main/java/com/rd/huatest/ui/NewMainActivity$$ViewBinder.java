/*
 * Binds NewMainActivity's view fields from its layout through ButterKnife's Finder. bind looks up
 * each required view by id and casts it to the field's type. unbind clears the same four fields.
 */
package com.rd.huatest.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.run_image, "field 'runImage'");
    target.runImage = finder.castView(view, R.id.run_image, "field 'runImage'");
    view = finder.findRequiredView(source, R.id.layout_left_main, "field 'layoutLeft'");
    target.layoutLeft = view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
  }

  /**
   * Nulls every field set in bind, so the activity's views can be released after unbinding.
   */
  @Override public void unbind(T target) {
    target.runImage = null;
    target.layoutLeft = null;
    target.iv_icon = null;
    target.iv_share = null;
  }
}
