/*
 * Shows GoodsModel items, each with a picture drawn as the background of a square view plus VIP
 * and hot badges. Taps on the row container go to an optional callback by position. Each bind
 * makes a new Bitmap target, stores it in the image's tag and starts a Glide load into it. The
 * constructor keeps the caller's list itself, not a copy, and getItemCount reads it, so the list
 * must not be null.
 */
package com.rd.huatest.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rd.huatest.R;
import com.rd.huatest.application.MyApplication;
import com.rd.huatest.entity.GoodsModel;
import com.rd.huatest.view.SquareImageView;
import com.rd.huatest.view.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸
 */
public class TieZhiAdapter extends RecyclerView.Adapter<TieZhiAdapter.ViewHolder> {

    /**
     * Looks up the five views once per inflated row. An id missing from moban_item leaves its
     * field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            iv_below = view.findViewById(R.id.iv_below);
            iv_top = view.findViewById(R.id.iv_top);
            relative = view.findViewById(R.id.relative);
            iv_vip = view.findViewById(R.id.iv_vip);
            iv_hot = view.findViewById(R.id.iv_hot);
        }

        SquareImageView iv_below;
        SquareImageView iv_top;
        SquareRelativeLayout relative;
        ImageView iv_vip;
        ImageView iv_hot;
    }

    public ArrayList<GoodsModel> datas = null;

    private ItemClickCallBack clickCallBack;

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }


    public TieZhiAdapter(ArrayList<GoodsModel> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching, so the root layout params of moban_item
        // are kept.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.moban_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position, List<Object> payloads) {
        super.onBindViewHolder(viewholder, position, payloads);
    }

    @Override
    public void onBindViewHolder(TieZhiAdapter.ViewHolder viewHolder, int position) {

        // Made fresh on each bind so that its identity marks this bind.
        final SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A holder bound again since this load started carries a newer target in its tag.
                if (viewHolder.iv_top.getTag() != this) {
                    return;
                }
                Drawable drawable = new BitmapDrawable(resource);
                // The bitmap is set as a background, not as the image source.
                viewHolder.iv_top.setBackground(drawable);

            }

        };
        // Loads through the application context, so the request is not tied to an activity
        // lifecycle, and is not cancelled when the holder is recycled; a late result is dropped by
        // the tag check above, and the old picture is cleared here.
        viewHolder.iv_top.setTag(simpleTarget);
        viewHolder.iv_top.setBackground(null);
        Glide.with(MyApplication.getInstance()).asBitmap().load(datas.get(position).getHeadimgurl()).into(simpleTarget);

        // Only a vip value of exactly 1 shows the badge. Both branches are needed because holders
        // are reused.
        if (datas.get(position).getVip() == 1) {
            viewHolder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_vip.setVisibility(View.GONE);
        }

        // Same rule for the hot badge: 1 shows it, and any other value hides it.
        if (datas.get(position).getHot() == 1) {
            viewHolder.iv_hot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_hot.setVisibility(View.GONE);
        }
        // The callback gets the position captured at bind time, not the holder's current adapter
        // position.
        viewHolder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
