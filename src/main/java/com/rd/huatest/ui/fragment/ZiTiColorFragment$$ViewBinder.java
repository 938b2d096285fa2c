/*
 * Connects a ZiTiColorFragment to its colour picker: bind finds R.id.colorPickerView3 in the given
 * source and assigns it to the fragment's colorPickerView3 field, and unbind clears that field
 * again.
 */
package com.rd.huatest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.view.ColorPickerView;

public class ZiTiColorFragment$$ViewBinder<T extends ZiTiColorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.colorPickerView3, "field 'colorPickerView3'");
    target.colorPickerView3 = finder.castView(view, R.id.colorPickerView3, "field 'colorPickerView3'");
  }

  @Override
  public void unbind(T target) {
    target.colorPickerView3 = null;
  }
}
