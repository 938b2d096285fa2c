/*
 * Fills the five view fields of a SizeAdapter.ViewHolder by resource id, failing with the quoted
 * field name when an id is missing, and sets them back to null on unbind.
 */
package com.rd.huatest.adapter;

import butterknife.ButterKnife;

import com.rd.huatest.R;

/** Finds bindings on a target object given a target finder. */
public class SizeAdapter$ViewHolder$$ViewBinder<T extends SizeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ll_parent = finder.castView(finder.
        findRequiredView(source, R.id.ll_parent, "field 'll_parent'"), R.id.ll_parent, "field 'll_parent'");
    target.ll_p = finder.castView(finder.
        findRequiredView(source, R.id.ll_p, "field 'll_p'"), R.id.ll_p, "field 'll_p'");
    // v_left and v_right are declared as plain View, so the found view is assigned without
    // castView.
    target.v_left = finder.
        findRequiredView(source, R.id.v_left, "field 'v_left'");
    target.v_right = finder.
        findRequiredView(source, R.id.v_right, "field 'v_right'");
    target.iv_icon = finder.castView(finder.
        findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
  }

  @Override
  public void unbind(T target) {
    target.ll_parent = null;
    target.ll_p = null;
    target.v_left = null;
    target.v_right = null;
    target.iv_icon = null;
  }

}
