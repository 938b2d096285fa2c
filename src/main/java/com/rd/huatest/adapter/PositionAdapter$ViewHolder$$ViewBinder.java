/*
 * Fills a PositionAdapter.ViewHolder for ButterKnife. bind finds the tv_type and iv_sel views
 * under source and casts each into the matching holder field; unbind clears both fields to null so
 * the views can be released.
 */
package com.rd.huatest.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class PositionAdapter$ViewHolder$$ViewBinder<T extends PositionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.iv_sel, "field 'iv_sel'");
    target.iv_sel = finder.castView(view, R.id.iv_sel, "field 'iv_sel'");
  }

  @Override
  public void unbind(T target) {
    target.tv_type = null;
    target.iv_sel = null;
  }
}
