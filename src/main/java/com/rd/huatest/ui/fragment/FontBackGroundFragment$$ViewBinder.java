/*
 * Butter Knife binder for FontBackGroundFragment. It looks up the view with id recycler_view in
 * the source, which must be present, and stores it in the fragment's field. Unbind clears that
 * field again.
 */
package com.rd.huatest.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rd.huatest.R;

// Generated code from Butter Knife. Do not modify!
public class FontBackGroundFragment$$ViewBinder<T extends com.rd.huatest.ui.fragment.FontBackGroundFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  @Override public void unbind(T target) {
    target.recycler_view = null;
  }
}
