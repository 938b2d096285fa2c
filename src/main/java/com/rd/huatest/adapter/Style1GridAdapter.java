/*
 * Backs a grid of Style1Entity items, each cell showing a picture loaded by Glide from its URL, a
 * title and a checkbox, with single-choice selection stored in each entity's issel flag. getView
 * inflates or recycles a cell and rebinds image, text, check state and click listener. A tap
 * clears all flags, applies the box's new checked state to the tapped item, redraws and then calls
 * the OnSelListener. setSel and getSel write and read the same flags on the constructor's list.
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
import com.rd.huatest.entity.Style1Entity;
import com.rd.huatest.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class Style1GridAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private List<Style1Entity> datas;
    private OnSelListener onSelListener;

    public Style1GridAdapter(Context ctx, List<Style1Entity> datas) {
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.style1_grid_item, null);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Style1Entity item = datas.get(position);
        if (null != item) {
            final ViewHolder clickHolder = viewHolder;
            viewHolder.iv_img.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(ctx) / 4, ScreenUtils.getScreenWidth(ctx) / 4));
            // Glide shows the launcher icon while loading and if the load fails, skips the fade-in
            // animation and caches to disk with DiskCacheStrategy.ALL.
            Glide.with(ctx)
                    .load(item
                            .getPicurl()).error(R.mipmap.ic_launcher)
                    .placeholder(R.mipmap.ic_launcher)
                    .dontAnimate()
                    .diskCacheStrategy(
                            DiskCacheStrategy.ALL)
                    .into(viewHolder.iv_img);
            viewHolder.tv_title.setText(item.getTitle());
            if(item.isIssel()){
                viewHolder.cbx_protocol.setChecked(true);
            }else{
                viewHolder.cbx_protocol.setChecked(false);
            }
            // Reassigned at each bind; each anonymous listener holds the final item, position and
            // holder of that bind.
            viewHolder.cbx_protocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Style1Entity entity : datas) {
                        entity.setIssel(false);
                    }
                    // A CheckBox flips itself before onClick runs, so isChecked is the state just
                    // chosen; e.g. tapping the selected box leaves no item selected.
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
     * Toggle-style: flips the given item and clears the rest, so calling it twice for one position
     * ends with nothing selected.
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
     * Returns a fresh list, never null, and empty when no flag is set.
     */
    public List<Style1Entity> getSel() {
        List<Style1Entity> entities = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isIssel()) {
                entities.add(datas.get(i));
            }
        }
        return entities;
    }

    /**
     * Also built by SenceGridAdapter, which shares this cell layout; ButterKnife.bind finds the
     * generated binder for this class.
     */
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

    public interface OnSelListener {
        public void OnSel(int position, Style1Entity item);
    }
}
