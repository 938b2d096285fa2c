/*
 * Connects three views of a SelectShowActivity's layout to its fields: bind finds each id in the
 * source with findRequiredView, which fails rather than returning null for a missing view, and
 * casts it into the matching field.
 */
package com.rd.huatest.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.xw.repo.BubbleSeekBar;

public class SelectShowActivity$$ViewBinder<T extends SelectShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'll_parent'");
    target.ll_parent = finder.castView(view, R.id.ll_parent, "field 'll_parent'");
    view = finder.findRequiredView(source, R.id.rl_morecj, "field 'rl_morecj'");
    target.rl_morecj = finder.castView(view, R.id.rl_morecj, "field 'rl_morecj'");
    target.bsb_text_background = finder.castView(finder.findRequiredView(source, R.id.bsb_text_background, "field 'bsb_text_background'"), R.id.bsb_text_background, "field 'bsb_text_background'");
  }

  /**
   * Releases the binding: after this the three fields stay null until bind runs again, so code
   * that reads them after unbinding must not assume views.
   */
  @Override public void unbind(T target) {
    target.ll_parent = null;
    target.rl_morecj = null;
    target.bsb_text_background = null;
  }
}
