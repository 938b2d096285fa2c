/*
 * Shows Style1Entity items as rows with a square picture, a title and a checkbox, and keeps the
 * selection in each entity's issel flag. Binding copies the flag into the checkbox. A tap clears
 * every flag, stores the box's new state on the tapped item, redraws all rows and tells the
 * optional listener. setSel changes the selection from outside and getSel reads it back, and both
 * paths leave at most one item flagged.
 */
package com.rd.huatest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rd.huatest.R;
import com.rd.huatest.entity.Style1Entity;
import com.rd.huatest.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class Style3GridAdapter extends RecyclerView.Adapter<Style3GridAdapter.ViewHolder> {

    private Context mContext;
    private List<Style1Entity> mList;
    public static final int ITEM_TYPE = 100;
    private OnSelListener onSelListener;

    public Style3GridAdapter(Context mContext, List<Style1Entity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout attributes of the item layout are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style1_grid_item, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The square's side is a quarter of the screen width, so a 1080 px screen gives 270 x 270.
        holder.iv_img.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) / 4, ScreenUtils.getScreenWidth(mContext) / 4));
        Glide.with(mContext)
                .load(mList.get(position).getPicurl())
                .error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_img);

        holder.tv_title.setText(mList.get(position).getTitle());

        // Both branches are needed because a reused holder keeps the checkbox state of its last
        // item.
        if (mList.get(position).isIssel()) {
            holder.cbx_protocol.setChecked(true);
        } else {
            holder.cbx_protocol.setChecked(false);
        }

        holder.cbx_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (Style1Entity entity : mList) {
                    entity.setIssel(false);
                }
                // The CheckBox has already toggled before onClick runs, so tapping the flagged
                // item unflags it and leaves none selected.
                mList.get(position).setIssel(holder.cbx_protocol.isChecked());
                notifyDataSetChanged();
                if (onSelListener != null) {
                    onSelListener.OnSel(position, mList.get(position));
                }
            }
        });
    }

    /**
     * Flips the item at position and clears the rest, so two calls on one index deselect it. An
     * index outside the list clears all.
     */
    public void setSel(int position) {

        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                mList.get(i).setIssel(!mList.get(i).isIssel());
            } else {
                mList.get(i).setIssel(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the flagged items in list order into a new list, which is empty when none is
     * flagged.
     */
    public List<Style1Entity> getSel() {

        List<Style1Entity> entities = new ArrayList<Style1Entity>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isIssel()) {
                entities.add(mList.get(i));
            }
        }
        return entities;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox cbx_protocol;
        ImageView iv_img;
        TextView tv_title;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSelListener {
        void OnSel(int position, Style1Entity entity);
    }

    public void setOnSelListener(OnSelListener onSelListener) {
        this.onSelListener = onSelListener;
    }
}
