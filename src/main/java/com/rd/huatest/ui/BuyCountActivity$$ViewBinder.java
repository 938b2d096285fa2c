/*
 * Connects the purchase screen's views to a BuyCountActivity. bind looks up each required view by
 * resource id in the source and casts it into the matching target field. It also attaches
 * debounced click listeners, and every one of them forwards to target.onViewClicked. unbind nulls
 * the same eight fields so the target stops holding the views; the listeners stay attached to the
 * views themselves.
 */
package com.rd.huatest.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rd.huatest.R;

public class BuyCountActivity$$ViewBinder<T extends BuyCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, when the id is missing, so every id
    // here must exist in activity_buycount's layout.
    view = finder.findRequiredView(source, R.id.vip_list, "field 'layoutList'");
    target.layoutList = finder.castView(view, R.id.vip_list, "field 'layoutList'");
    // tv_money both fills a field and forwards clicks, which is why its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_radiogroup, "field 'main_radiogroup'");
    target.main_radiogroup = finder.castView(view, R.id.main_radiogroup, "field 'main_radiogroup'");
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'rl_weixin'");
    target.rl_weixin = finder.castView(view, R.id.rl_weixin, "field 'rl_weixin'");
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rl_alipay'");
    target.rl_alipay = finder.castView(view, R.id.rl_alipay, "field 'rl_alipay'");
    view = finder.findRequiredView(source, R.id.radio_weixin, "field 'radio_weixin'");
    target.radio_weixin = finder.castView(view, R.id.radio_weixin, "field 'radio_weixin'");
    view = finder.findRequiredView(source, R.id.radio_alipay, "field 'radio_alipay'");
    target.radio_alipay = finder.castView(view, R.id.radio_alipay, "field 'radio_alipay'");
    view = finder.findRequiredView(source, R.id.tv_sm, "field 'tv_sm'");
    target.tv_sm = finder.castView(view, R.id.tv_sm, "field 'tv_sm'");
    // ll_pay and iv_back get a listener but no field; onViewClicked tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_pay, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.layoutList = null;
    target.tvMoney = null;
    target.main_radiogroup = null;
    target.rl_weixin = null;
    target.rl_alipay = null;
    target.radio_weixin = null;
    target.radio_alipay = null;
    target.tv_sm = null;
  }
}
