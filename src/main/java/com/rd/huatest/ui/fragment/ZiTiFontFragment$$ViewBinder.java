/*
 * Connects a ZiTiFontFragment to its list view: bind looks up R.id.recycler_view in the source and
 * stores it in the fragment's recycler_view field, and unbind sets that field back to null.
 */
package com.rd.huatest.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class ZiTiFontFragment$$ViewBinder<T extends ZiTiFontFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.recycler_view, "field 'recycler_view'");
  }

  @Override
  public void unbind(T target) {
    target.recycler_view = null;
  }
}
