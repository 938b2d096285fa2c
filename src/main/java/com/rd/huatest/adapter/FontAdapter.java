/*
 * Binds a list of GoodsModel entries to text rows and draws each row in the font from the asset
 * file "fonts/" plus that item's nickname. Each item's issel flag becomes the row's selected
 * state. A tap first calls setSel, which makes that row the only selected one and redraws the
 * list, and then reports the position to the callback. The adapter keeps the caller's list by
 * reference, so outside changes to it appear on the next bind.
 */
package com.rd.huatest.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rd.huatest.R;
import com.rd.huatest.application.MyApplication;
import com.rd.huatest.entity.GoodsModel;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    public ArrayList<GoodsModel> datas = null;
    public FontAdapter(ArrayList<GoodsModel> datas ) {
        this.datas = datas;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent,
                false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final  int position) {

        // A new Typeface is built from assets on every bind, including each time a row scrolls
        // back into view; nothing is cached.
        Typeface typeface = Typeface.createFromAsset(MyApplication.getInstance().getAssets(),
                "fonts/"+datas.get(position).getNickname());
        holder.item_font_text.setTypeface(typeface);
        holder.item_font_text.setSelected(datas.get(position).isIssel());
        holder.item_font_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback set, a tap neither changes the selection nor reports anything.
                if (clickCallBack!=null){
                    setSel(position);
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }
    public void setSel(int position){
        // Clears every flag except the one at position. For example, with 4 items and position 2,
        // items 0, 1 and 3 become false and item 2 becomes true. A position outside 0..size-1
        // leaves every item unselected.
        for (int i = 0; i < datas.size(); i++) {
            if (i==position){
                datas.get(i).setIssel(true);
            }else {
                datas.get(i).setIssel(false);
            }
        }
        // A full refresh rebinds every row, so the old selected row loses its highlight as well.
        notifyDataSetChanged();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_font_text;
        public ViewHolder(View view) {
            super(view);
            item_font_text= (TextView) view.findViewById(R.id.item_font_text);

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
