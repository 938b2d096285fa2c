/*
 * Fills a PictureSpocilingAdapter.HuaZhanHolder for ButterKnife. bind looks up the template_image
 * and viewAll views under source and casts each into the matching holder field; unbind sets both
 * fields back to null. The quoted field descriptions are used in the error message when a required
 * view is missing.
 */
package com.rd.huatest.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class PictureSpocilingAdapter$HuaZhanHolder$$ViewBinder<T extends PictureSpocilingAdapter.HuaZhanHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.template_image, "field 'templateImage'");
    target.templateImage = finder.castView(view, R.id.template_image, "field 'templateImage'");
    view = finder.findRequiredView(source, R.id.viewAll, "field 'viewAll'");
    target.viewAll = finder.castView(view, R.id.viewAll, "field 'viewAll'");
  }

  @Override
  public void unbind(T target) {
    target.templateImage = null;
    target.viewAll = null;
  }
}
