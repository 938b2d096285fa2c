/*
 * Wires the about screen's ten views into the activity's package-visible fields by resource id
 * through ButterKnife's finder, and clears them again on unbind. bind must run after the layout is
 * set, because each lookup searches the source for a view that already exists. unbind nulls
 * exactly the fields that bind fills, so both lists must change together when a view is added or
 * removed.
 */
package com.rd.huatest.ui;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class AboutActivity$$ViewBinder<T extends com.rd.huatest.ui.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error quoting the given field description when the id is
    // absent from the layout; castView then converts the found view to the field's declared type.
    target.tv_version = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"), R.id.tv_version, "field 'tv_version'");
    target.rl_pf = finder.castView(finder.findRequiredView(source, R.id.rl_pf, "field 'rl_pf'"), R.id.rl_pf, "field 'rl_pf'");
    target.rl_xy = finder.castView(finder.findRequiredView(source, R.id.rl_xy, "field 'rl_xy'"), R.id.rl_xy, "field 'rl_xy'");
    target.rl_ys = finder.castView(finder.findRequiredView(source, R.id.rl_ys, "field 'rl_ys'"), R.id.rl_ys, "field 'rl_ys'");
    target.rl_feedback = finder.castView(finder.findRequiredView(source, R.id.rl_feedback, "field 'rl_feedback'"), R.id.rl_feedback, "field 'rl_feedback'");
    target.rl_update = finder.castView(finder.findRequiredView(source, R.id.rl_update, "field 'rl_update'"), R.id.rl_update, "field 'rl_update'");
    target.rl_contact = finder.castView(finder.findRequiredView(source, R.id.rl_contact, "field 'rl_contact'"), R.id.rl_contact, "field 'rl_contact'");
    target.ib_back_button = finder.castView(finder.findRequiredView(source, R.id.ib_back_button, "field 'ib_back_button'"), R.id.ib_back_button, "field 'ib_back_button'");
    target.rl_jc = finder.castView(finder.findRequiredView(source, R.id.rl_jc, "field 'rl_jc'"), R.id.rl_jc, "field 'rl_jc'");
    target.rl_clearcc = finder.castView(finder.findRequiredView(source, R.id.rl_clearcc, "field 'rl_clearcc'"), R.id.rl_clearcc, "field 'rl_clearcc'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released once the activity no longer needs them.
    target.tv_version = null;
    target.rl_pf = null;
    target.rl_xy = null;
    target.rl_ys = null;
    target.rl_feedback = null;
    target.rl_update = null;
    target.rl_contact = null;
    target.ib_back_button = null;
    target.rl_jc = null;
    target.rl_clearcc = null;
  }
}
