/*
 * Feeds a grid of SenceEntity items, each cell showing a Glide thumbnail, the source name and a
 * checkbox, and keeps a single-choice selection in the entities' own issel flags. getView builds
 * or reuses a cell with Style1GridAdapter's layout and holder. A checkbox tap clears every flag,
 * sets the tapped item from the box's new state, redraws the grid and then tells the
 * OnSelListener. setSel changes the same flags from outside and getSel reads them back, so the
 * constructor's list is shared and changed in place.
 */
package com.rd.huatest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rd.huatest.R;
import com.rd.huatest.entity.SenceEntity;
import com.rd.huatest.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SenceGridAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    /**
     * Held by reference: selection flags are written straight into the caller's entities, and
     * getCount and getView throw if this is null.
     */
    private List<SenceEntity> datas;
    private OnSelListener onSelListener;

    public SenceGridAdapter(Context ctx, List<SenceEntity> datas) {
        this.ctx = ctx;
        this.datas = datas;
        this.inflater = LayoutInflater.from(ctx);

    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Shares the grid item layout and holder with Style1GridAdapter
        Style1GridAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.style1_grid_item, null);

            viewHolder = new Style1GridAdapter.ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Style1GridAdapter.ViewHolder) convertView.getTag();
        }
        final SenceEntity item = datas.get(position);
        if (null != item) {
            final Style1GridAdapter.ViewHolder clickHolder = viewHolder;
            // Makes the thumbnail a square a quarter of the screen width, e.g. a 1080 px wide
            // screen gives 270 by 270 px.
            viewHolder.iv_img.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(ctx) / 4, ScreenUtils.getScreenWidth(ctx) / 4));
            Glide.with(ctx)
                    .load(item
                            .getThumbnailUrl()).error(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .diskCacheStrategy(
                            DiskCacheStrategy.ALL)
                    .into(viewHolder.iv_img);
            viewHolder.tv_title.setText(item.getSourceName());
            // Check state is set on every bind because a recycled cell still shows the previous
            // item's state.
            if(item.isIssel()){
                viewHolder.cbx_protocol.setChecked(true);
            }else{
                viewHolder.cbx_protocol.setChecked(false);
            }
            // Replaced on every bind so the listener captures this cell's current item and
            // position, not those of the item the recycled view showed before.
            viewHolder.cbx_protocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps selection single-choice; tapping an already
                    // checked box unchecks it, so afterwards nothing is selected.
                    for (SenceEntity entity : datas) {
                        entity.setIssel(false);
                    }
                    item.setIssel(clickHolder.cbx_protocol.isChecked());
                    notifyDataSetChanged();
                    if (onSelListener != null) {
                        onSelListener.OnSel(position, item);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Toggles the flag at position and clears all others, e.g. with item 2 selected, setSel(2)
     * leaves none selected and setSel(3) moves the selection; a position outside the list just
     * clears everything.
     */
    public void setSel(int position) {
        for (int i = 0; i < datas.size(); i++) {
            if (i == position) {
                datas.get(i).setIssel(!datas.get(i).isIssel());
            } else {
                datas.get(i).setIssel(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects flagged items into a new list in list order; empty when nothing is selected.
     */
    public List<SenceEntity> getSel() {
        List<SenceEntity> entities = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isIssel()) {
                entities.add(datas.get(i));
            }
        }
        return entities;
    }

    static class ViewHolder {
        CheckBox cbx_protocol;
        ImageView iv_img;
        TextView tv_title;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnSelListener(OnSelListener onSelListener) {
        this.onSelListener = onSelListener;
    }

    /**
     * Called after the flags are updated and the grid notified; the entity's issel tells whether
     * the tap selected or deselected it.
     */
    public interface OnSelListener {
        public void OnSel(int position, SenceEntity item);
    }
}
