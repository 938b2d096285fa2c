/*
 * Fills each view field of a CreateHeadActivity by looking up its id in the inflated layout,
 * casting it to the field's type and assigning it, and unbind sets those same fields back to null.
 * The activity calls bind right after setContentView, so the fields are usable for the rest of
 * onCreate.
 */
package com.rd.huatest.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.rd.huatest.R;
import com.rd.huatest.view.NoScrollViewPager;
import com.xiaopo.flying.sticker.StickerView;

public class CreateHeadActivity$$ViewBinder<T extends CreateHeadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView reports the quoted field description
    // when an id is absent from the layout, so a missing view fails here rather than later as a
    // null field.
    View view;
    view = finder.findRequiredView(source, R.id.photView, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photView, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.sticker_view, "field 'stickerView'");
    target.stickerView = finder.castView(view, R.id.sticker_view, "field 'stickerView'");
    view = finder.findRequiredView(source, R.id.saveText, "field 'saveText'");
    target.saveText = finder.castView(view, R.id.saveText, "field 'saveText'");
    view = finder.findRequiredView(source, R.id.imgeAllFrame, "field 'imgeAllFrame'");
    target.imgeAllFrame = finder.castView(view, R.id.imgeAllFrame, "field 'imgeAllFrame'");
    view = finder.findRequiredView(source, R.id.iv_moban, "field 'iv_moban'");
    target.iv_moban = finder.castView(view, R.id.iv_moban, "field 'iv_moban'");
    view = finder.findRequiredView(source, R.id.tv_moban, "field 'tv_moban'");
    target.tv_moban = finder.castView(view, R.id.tv_moban, "field 'tv_moban'");
    view = finder.findRequiredView(source, R.id.tv_tiehi, "field 'tv_tiehi'");
    target.tv_tiehi = finder.castView(view, R.id.tv_tiehi, "field 'tv_tiehi'");
    view = finder.findRequiredView(source, R.id.tv_ziti, "field 'tv_ziti'");
    target.tv_ziti = finder.castView(view, R.id.tv_ziti, "field 'tv_ziti'");
    view = finder.findRequiredView(source, R.id.tv_lvjing, "field 'tv_lvjing'");
    target.tv_lvjing = finder.castView(view, R.id.tv_lvjing, "field 'tv_lvjing'");
    // The field is named vPager while the layout id is main_pager; the quoted text names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.main_pager, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.main_pager, "field 'vPager'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same ten fields that bind assigned, in the same order, so the activity keeps no
    // view references after unbinding.
    target.photoView = null;
    target.stickerView = null;
    target.saveText = null;
    target.imgeAllFrame = null;
    target.iv_moban = null;
    target.tv_moban = null;
    target.tv_tiehi = null;
    target.tv_ziti = null;
    target.tv_lvjing = null;
    target.vPager = null;
  }
}
