/*
 * Butter Knife binder for MountActivity. bind looks up each of the six views by id in source,
 * casts it to its field type and stores it in the matching activity field. unbind sets those
 * fields back to null.
 */
package com.rd.huatest.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class MountActivity$$ViewBinder<T extends MountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the quoted "field ..." text
   * names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'");
    target.btn_camera = (Button) finder.castView(view, R.id.btn_camera, "field 'btn_camera'");
    view = finder.findRequiredView(source, R.id.btn_album, "field 'btn_album'");
    target.btn_album = (Button) finder.castView(view, R.id.btn_album, "field 'btn_album'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btn_pay'");
    target.btn_pay = (Button) finder.castView(view, R.id.btn_pay, "field 'btn_pay'");
    view = finder.findRequiredView(source, R.id.btn_jz, "field 'btn_jz'");
    target.btn_jz = (Button) finder.castView(view, R.id.btn_jz, "field 'btn_jz'");
    view = finder.findRequiredView(source, R.id.btn_setting, "field 'btn_setting'");
    target.btn_setting = (Button) finder.castView(view, R.id.btn_setting, "field 'btn_setting'");
  }

  /**
   * Clears the view references so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.btn_camera = null;
    target.btn_album = null;
    target.btn_pay = null;
    target.btn_jz = null;
    target.btn_setting = null;
  }
}
