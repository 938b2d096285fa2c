/*
 * Fills and clears the three view fields of a Style3GridAdapter holder. bind finds each view by
 * resource id under the source and casts it into its field, and unbind nulls the same fields.
 */
package com.rd.huatest.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class Style3GridAdapter$ViewHolder$$ViewBinder<T extends com.rd.huatest.adapter.Style3GridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the item layout must hold all three ids.
    view = finder.findRequiredView(source, R.id.cbx_protocol, "field 'cbx_protocol'");
    target.cbx_protocol = finder.castView(view, R.id.cbx_protocol, "field 'cbx_protocol'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override
  public void unbind(T target) {
    target.cbx_protocol = null;
    target.iv_img = null;
    target.tv_title = null;
  }
}
