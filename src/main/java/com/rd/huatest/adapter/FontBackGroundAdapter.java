/*
 * Shows each GoodsModel as an image whose background is the drawable resource id stored in the
 * item's oneclass_id field, and passes the tapped position to an optional callback. No selection
 * state is kept, so a tap changes nothing in this adapter itself.
 */
package com.rd.huatest.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.huatest.R;
import com.rd.huatest.application.MyApplication;
import com.rd.huatest.entity.GoodsModel;

import java.util.ArrayList;
import java.util.List;

public class FontBackGroundAdapter extends RecyclerView.Adapter<FontBackGroundAdapter.ViewHolder> {
    /**
     * The field and its setter use TieZhiAdapter's callback type rather than the interface
     * declared just below, so callers must pass a TieZhiAdapter.ItemClickCallBack.
     */
    private com.rd.huatest.adapter.TieZhiAdapter.ItemClickCallBack clickCallBack;
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
    public void setClickCallBack(com.rd.huatest.adapter.TieZhiAdapter.ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
    public ArrayList<GoodsModel> datas = null;
    public FontBackGroundAdapter(ArrayList<GoodsModel> datas ) {
        this.datas = datas;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_background_item, parent,
                false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final  int position) {
        // oneclass_id is read as a drawable resource id here, so every item must hold an id that
        // resolves in this app's resources.
        holder.iv.setBackground(ContextCompat.getDrawable(MyApplication.getInstance(),
                datas.get(position).getOneclass_id()));
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped until setClickCallBack has been called.
                if (clickCallBack!=null){
                    clickCallBack.onItemClick(position);
                }
            }
        });
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        public ViewHolder(View view) {
            super(view);
            // The layout font_background_item must contain an ImageView with id
            // art_text_adapter_iv2.
            iv = (ImageView) view.findViewById(R.id.art_text_adapter_iv2);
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
