/*
 * Lists MainIconEntity rows as image previews made from one bitmap given at construction. Taps are
 * passed to an optional callback as the row position. No selection is tracked here, so showing
 * which row is chosen is left to the caller.
 */
package com.rd.huatest.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.huatest.R;
import com.rd.huatest.application.MyApplication;
import com.rd.huatest.entity.MainIconEntity;
import com.rd.huatest.util.Contast;
import com.rd.huatest.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row 0 is a fixed "none" icon. Every other row shows the shared bitmap as processed by
 * Contast.getBit for that row's index.
 */
public class ImageFilterAdapter extends RecyclerView.Adapter<ImageFilterAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    public ArrayList<MainIconEntity> datas = null;
    /**
     * One bitmap serves every row. It is passed unchanged to Contast.getBit together with each
     * row's index.
     */
    private Bitmap bitmap;
    public ImageFilterAdapter(ArrayList<MainIconEntity> datas,Bitmap bitmap ) {
        this.datas = datas;
        this.bitmap=bitmap;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tiezhi_item, parent,
                false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final  int position) {
        // Row 0 never calls getBit, so the index of the first entry is not read.
        if (position==0){
            holder.iv.setImageResource(R.mipmap.icon_none);
        }else {
            // getBit runs inside onBindViewHolder, on the main thread, on every bind, so a row
            // that scrolls back into view computes its preview again.
            Bitmap bit=Contast.getBit(datas.get(position).getIndex(), MyApplication.getInstance(),bitmap);
            holder.iv.setImageBitmap(bit);
        }
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback, a tap has no effect.
                if (clickCallBack!=null){
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The tiezhi_item layout must declare the view with id iv as a SquareImageView, or this
         * cast fails.
         */
        SquareImageView iv;
        public ViewHolder(View view) {
            super(view);
            iv = (SquareImageView) view.findViewById(R.id.iv);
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
