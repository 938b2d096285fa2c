/*
 * Wires the twelve view fields of ReelMainActivity to their layout views and clears them again.
 * bind looks up each id in the given source, casts the found view to the field's declared type and
 * stores it on the target; unbind sets the same fields back to null. ButterKnife.bind(activity)
 * reaches this binder, so bind must run after setContentView, and the field list here must match
 * the activity's fields.
 */
package com.rd.huatest.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class ReelMainActivity$$ViewBinder<T extends ReelMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, naming the quoted field in its
   * message. A layout without any of these ids therefore fails here, instead of leaving a null
   * field to fail later. castView converts the found view to the type of the field it is assigned
   * to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fiv_frame, "field 'fiv_frame'");
    target.fiv_frame = finder.castView(view, R.id.fiv_frame, "field 'fiv_frame'");
    view = finder.findRequiredView(source, R.id.iv_paper, "field 'iv_paper'");
    target.iv_paper = finder.castView(view, R.id.iv_paper, "field 'iv_paper'");
    view = finder.findRequiredView(source, R.id.iv_zhustyle, "field 'iv_zhustyle'");
    target.iv_zhustyle = finder.castView(view, R.id.iv_zhustyle, "field 'iv_zhustyle'");
    view = finder.findRequiredView(source, R.id.iv_cut, "field 'iv_cut'");
    target.iv_cut = finder.castView(view, R.id.iv_cut, "field 'iv_cut'");
    view = finder.findRequiredView(source, R.id.iv_rotating, "field 'iv_rotating'");
    target.iv_rotating = finder.castView(view, R.id.iv_rotating, "field 'iv_rotating'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.hlv_list, "field 'hlv_list'");
    target.hlv_list = finder.castView(view, R.id.hlv_list, "field 'hlv_list'");
    view = finder.findRequiredView(source, R.id.hlv_list2, "field 'hlv_list2'");
    target.hlv_list2 = finder.castView(view, R.id.hlv_list2, "field 'hlv_list2'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.rl_up, "field 'rl_up'");
    target.rl_up = finder.castView(view, R.id.rl_up, "field 'rl_up'");
    view = finder.findRequiredView(source, R.id.rl_lr, "field 'rl_lr'");
    target.rl_lr = finder.castView(view, R.id.rl_lr, "field 'rl_lr'");
  }

  /**
   * Clears every reference that bind set, so the activity holds no views after unbinding. The
   * fields read as null from then on and must not be used.
   */
  @Override public void unbind(T target) {
    target.fiv_frame = null;
    target.iv_paper = null;
    target.iv_zhustyle = null;
    target.iv_cut = null;
    target.iv_rotating = null;
    target.iv_back = null;
    target.submit = null;
    target.hlv_list = null;
    target.hlv_list2 = null;
    target.tv_hint = null;
    target.rl_up = null;
    target.rl_lr = null;
  }
}
