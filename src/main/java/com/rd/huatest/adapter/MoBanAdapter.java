/*
 * Shows template cards in two layers. The top layer is the item's headimgurl, loaded by Glide as a
 * bitmap and set as the view's background; the bottom layer is a fixed default-template drawable.
 * VIP and hot badges appear only when their flag equals 1. A tap anywhere on the card's container
 * reports the position to the optional callback. The top view's tag holds the load target of the
 * current bind, so a recycled holder ignores images that arrive from an earlier bind.
 */
package com.rd.huatest.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class MoBanAdapter extends RecyclerView.Adapter<MoBanAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    public ArrayList<GoodsModel> datas = null;
    public MoBanAdapter(ArrayList<GoodsModel> datas ) {
        this.datas = datas;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moban_item, parent,
                false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final  int position) {

        //异步加载加载bitmap
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A holder bound again since this load started carries a newer target in its tag.
                if (viewHolder.iv_top.getTag() != this) {
                    return;
                }
                // The image is set as a background rather than through setImageBitmap, so it is
                // wrapped in a Drawable first.
                BitmapDrawable bd = new BitmapDrawable(resource);
                viewHolder.iv_top.setBackground(bd);
            }
        };
        // The tag is set before the load starts. For example, if a holder is bound to position 5
        // and then to 9, the load for 5 may finish later, but its target no longer matches the tag
        // and is ignored.
        viewHolder.iv_top.setTag(target);
        // Clearing the background here stops a recycled card from showing the previous item's
        // image while the new one loads.
        viewHolder.iv_top.setBackground(null);
        // Loads use the application context, so they follow the application's lifecycle, not the
        // screen's.
        Glide.with(MyApplication.getInstance())
                .asBitmap()
                .load(datas.get(position).getHeadimgurl())
                .into(target);
        Glide.with(MyApplication.getInstance()).load(R.drawable.ic_default_template).
                into(viewHolder.iv_below);

        // Only a value of exactly 1 shows the badge; 0, 2 or any other value hides it with GONE,
        // so it takes no space.
        if (datas.get(position).getVip() == 1){
            viewHolder.iv_vip.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_vip.setVisibility(View.GONE);
        }
        if (datas.get(position).getHot() == 1){
            viewHolder.iv_hot.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_hot.setVisibility(View.GONE);
        }

        // The listener is on the container, not the image views, so the whole card can be tapped.
        viewHolder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack!=null){
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }
    /**
     * Sets issel to true only at position and false everywhere else, then refreshes all rows; a
     * position outside the list clears every flag.
     */
    private void setSel (int position){
        for (int i = 0; i < datas.size(); i++) {
            if (position == i){
                datas.get(position).setIssel(true);
            }else {
                datas.get(i).setIssel(false);
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SquareImageView iv_below,iv_top;
        SquareRelativeLayout relative;
        ImageView iv_vip,iv_hot;
        public ViewHolder(View view) {
            super(view);
            iv_below = view.findViewById(R.id.iv_below);
            iv_top = view.findViewById(R.id.iv_top);
            relative = view.findViewById(R.id.relative);
            iv_vip = view.findViewById(R.id.iv_vip);
            iv_hot = view.findViewById(R.id.iv_hot);
        }
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
