/*
 * Looks up the two views that NineCut marks with @Bind and stores them in its package-visible
 * fields; bind fails if either id is absent, and unbind clears both references.
 */
package com.rd.huatest.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class NineCut$$ViewBinder<T extends NineCut> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when the id is not in the layout or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.rl_addtext, "field 'rl_addtext'");
    target.rl_addtext = finder.castView(view, R.id.rl_addtext, "field 'rl_addtext'");
    view = finder.findRequiredView(source, R.id.ib_back_button, "field 'ib_back_button'");
    target.ib_back_button = finder.castView(view, R.id.ib_back_button, "field 'ib_back_button'");
  }

  @Override public void unbind(T target) {
    target.rl_addtext = null;
    target.ib_back_button = null;
  }
}
