/*
 * Copies the checkbox, image and title views of a grid cell into a Style1GridAdapter.ViewHolder by
 * resource id and nulls them on unbind. SenceGridAdapter builds this same holder type, so this
 * binder fills the cells of both grid adapters.
 */
package com.rd.huatest.adapter;

import butterknife.ButterKnife;

import com.rd.huatest.R;

/** Finds bindings on a target object given a target finder. */
public class Style1GridAdapter$ViewHolder$$ViewBinder<T extends Style1GridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.cbx_protocol = finder.castView(finder.
        findRequiredView(source, R.id.cbx_protocol, "field 'cbx_protocol'"), R.id.cbx_protocol, "field 'cbx_protocol'");
    target.iv_img = finder.castView(finder.
        findRequiredView(source, R.id.iv_img, "field 'iv_img'"), R.id.iv_img, "field 'iv_img'");
    target.tv_title = finder.castView(finder.
        findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    target.cbx_protocol = null;
    target.iv_img = null;
    target.tv_title = null;
  }

}
