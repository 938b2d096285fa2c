/*
 * Looks up the back image and the camera and album buttons by resource id in the given source,
 * casts each to its field's type and assigns it, failing with the field description if a view is
 * absent.
 */
package com.rd.huatest.ui;

import butterknife.ButterKnife;

import com.rd.huatest.R;

public class ReelActivity$$ViewBinder<T extends ReelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.iv_back = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
    target.btn_camera = finder.castView(finder.findRequiredView(source, R.id.btn_camera, "field 'btn_camera'"), R.id.btn_camera, "field 'btn_camera'");
    target.btn_album = finder.castView(finder.findRequiredView(source, R.id.btn_album, "field 'btn_album'"), R.id.btn_album, "field 'btn_album'");
  }

  /**
   * Clears the three view fields so the activity stops holding them after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.btn_camera = null;
    target.btn_album = null;
  }
}
