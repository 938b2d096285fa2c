/*
 * Looks up the three views this activity needs by resource id in the given source, casts each to
 * its field's type and assigns it, failing with the field description if a view is missing from
 * the layout.
 */
package com.rd.huatest.ui;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class OnlineSenceActivity$$ViewBinder<T extends OnlineSenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.ib_back_button = finder.castView(finder.findRequiredView(source, R.id.ib_back_button, "field 'ib_back_button'"), R.id.ib_back_button, "field 'ib_back_button'");
    target.gv_style = finder.castView(finder.findRequiredView(source, R.id.gv_style, "field 'gv_style'"), R.id.gv_style, "field 'gv_style'");
    target.save = finder.castView(finder.findRequiredView(source, R.id.save, "field 'save'"), R.id.save, "field 'save'");
  }

  /**
   * Clears the same three fields so the activity no longer holds the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ib_back_button = null;
    target.gv_style = null;
    target.save = null;
  }
}
