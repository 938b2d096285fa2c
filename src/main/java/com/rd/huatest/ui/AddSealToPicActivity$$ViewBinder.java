/*
 * Binds the seal editor's five views by resource id into the activity's fields, and nulls the same
 * five on unbind. bind must follow setContentView, and a missing id makes the required lookup fail
 * with an error naming the field.
 */
package com.rd.huatest.ui;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class AddSealToPicActivity$$ViewBinder<T extends com.rd.huatest.ui.AddSealToPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ib_back_button = finder.castView(finder.findRequiredView(source, R.id.ib_back_button, "field 'ib_back_button'"), R.id.ib_back_button, "field 'ib_back_button'");
    target.submit = finder.castView(finder.findRequiredView(source, R.id.submit, "field 'submit'"), R.id.submit, "field 'submit'");
    target.rl_addtext = finder.castView(finder.findRequiredView(source, R.id.rl_addtext, "field 'rl_addtext'"), R.id.rl_addtext, "field 'rl_addtext'");
    target.fiv_frame = finder.castView(finder.findRequiredView(source, R.id.fiv_frame, "field 'fiv_frame'"), R.id.fiv_frame, "field 'fiv_frame'");
    target.rl_addtxt = finder.castView(finder.findRequiredView(source, R.id.rl_addtxt, "field 'rl_addtxt'"), R.id.rl_addtxt, "field 'rl_addtxt'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding releases the view references; this list mirrors bind one for one.
    target.ib_back_button = null;
    target.submit = null;
    target.rl_addtext = null;
    target.fiv_frame = null;
    target.rl_addtxt = null;
  }
}
