/*
 * Wires MountMainActivity's layout views into the activity's fields and releases them again. On
 * bind, ButterKnife passes in a Finder and a source; each of twelve ids is looked up there, cast
 * to the field's declared type and assigned. On unbind, the same twelve fields are set to null so
 * the activity no longer holds the views.
 */
package com.rd.huatest.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.view.FrameSeniorImageView;
import com.rd.huatest.view.HorizontalListView;
import com.xw.repo.BubbleSeekBar;

/**
 * The type bound T lets the same binder serve MountMainActivity and any subclass, because only
 * fields declared on MountMainActivity are touched.
 */
public class MountMainActivity$$ViewBinder<T extends MountMainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in source, which is the activity itself when an activity binds itself, so
   * setContentView must already have run or every lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair is a lookup followed by a cast. findRequiredView fails with the quoted field text
    // when the id is absent, and castView fails when the view is not of the field's type, so a
    // layout change breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.fiv_frame, "field 'fiv_frame'");
    target.fiv_frame = (FrameSeniorImageView) finder.castView(view, R.id.fiv_frame, "field 'fiv_frame'");
    view = finder.findRequiredView(source, R.id.iv_paper, "field 'iv_paper'");
    target.iv_paper = (ImageView) finder.castView(view, R.id.iv_paper, "field 'iv_paper'");
    view = finder.findRequiredView(source, R.id.iv_frame, "field 'iv_frame'");
    target.iv_frame = (ImageView) finder.castView(view, R.id.iv_frame, "field 'iv_frame'");
    view = finder.findRequiredView(source, R.id.iv_cut, "field 'iv_cut'");
    target.iv_cut = (ImageView) finder.castView(view, R.id.iv_cut, "field 'iv_cut'");
    view = finder.findRequiredView(source, R.id.iv_color, "field 'iv_color'");
    target.iv_color = (ImageView) finder.castView(view, R.id.iv_color, "field 'iv_color'");
    view = finder.findRequiredView(source, R.id.tone_sub_menu, "field 'tone_sub_menu'");
    target.tone_sub_menu = (TableLayout) finder.castView(view, R.id.tone_sub_menu, "field 'tone_sub_menu'");
    // The three seek bars use the ids saturation, brightness and contrast, which differ from their
    // field names; the quoted text names the field.
    view = finder.findRequiredView(source, R.id.saturation, "field 'saturationSeekBar'");
    target.saturationSeekBar = (BubbleSeekBar) finder.castView(view, R.id.saturation, "field 'saturationSeekBar'");
    view = finder.findRequiredView(source, R.id.brightness, "field 'brightnessSeekBar'");
    target.brightnessSeekBar = (BubbleSeekBar) finder.castView(view, R.id.brightness, "field 'brightnessSeekBar'");
    view = finder.findRequiredView(source, R.id.contrast, "field 'contrastSeekBar'");
    target.contrastSeekBar = (BubbleSeekBar) finder.castView(view, R.id.contrast, "field 'contrastSeekBar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = (TextView) finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.hlv_list, "field 'hlv_list'");
    target.hlv_list = (HorizontalListView) finder.castView(view, R.id.hlv_list, "field 'hlv_list'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so any field added to bind
   * needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.fiv_frame = null;
    target.iv_paper = null;
    target.iv_frame = null;
    target.iv_cut = null;
    target.iv_color = null;
    target.tone_sub_menu = null;
    target.saturationSeekBar = null;
    target.brightnessSeekBar = null;
    target.contrastSeekBar = null;
    target.iv_back = null;
    target.submit = null;
    target.hlv_list = null;
  }
}
