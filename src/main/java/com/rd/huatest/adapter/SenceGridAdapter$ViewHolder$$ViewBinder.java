/*
 * Copies the three views of one grid cell into a SenceGridAdapter.ViewHolder by resource id,
 * casting each to its field's type. findRequiredView fails with the quoted field name when an id
 * is absent from the inflated view.
 */
package com.rd.huatest.adapter;

import butterknife.ButterKnife;

import com.rd.huatest.R;

/** Finds bindings on a target object given a target finder. */
public class SenceGridAdapter$ViewHolder$$ViewBinder<T extends SenceGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.cbx_protocol = finder.castView(finder.
        findRequiredView(source, R.id.cbx_protocol, "field 'cbx_protocol'"), R.id.cbx_protocol, "field 'cbx_protocol'");
    target.iv_img = finder.castView(finder.
        findRequiredView(source, R.id.iv_img, "field 'iv_img'"), R.id.iv_img, "field 'iv_img'");
    target.tv_title = finder.castView(finder.
        findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Nulls every reference so the holder stops holding the inflated views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.cbx_protocol = null;
    target.iv_img = null;
    target.tv_title = null;
  }

}
