/*
 * Draws a row of size choices. Each cell is a square whose side grows with position, joined to its
 * neighbours by horizontal connector lines, with a selected or unselected background chosen from
 * each SizeEntity's issel flag. getView recomputes every size and visibility on each bind because
 * views are recycled. setSelect marks only the given entry, and getSelType returns the first
 * marked one; both act on the list passed to the constructor.
 */
package com.rd.huatest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.entity.SizeEntity;
import com.rd.huatest.util.DensityUtils;

import java.util.List;

public class SizeAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private List<SizeEntity> datas;

    public SizeAdapter(Context ctx, List<SizeEntity> datas) {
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
        SizeEntity info = datas.get(position);
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.size_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (null != info) {
            // The first cell shows the icon and hides its left connector, and the last hides its
            // right one, so lines appear only between cells; a one-item list hides both.
            if(position ==0){
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                viewHolder.v_left.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.iv_icon.setVisibility(View.INVISIBLE);
                viewHolder.v_left.setVisibility(View.VISIBLE);
            }

            if(position ==datas.size()-1){
                viewHolder.v_right.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.v_right.setVisibility(View.VISIBLE);
            }
            // Fixes ll_p at full width and 40dp high for every cell.
            viewHolder.ll_p.setLayoutParams(new AbsListView.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(ctx,40)));
            int itemSize;
            // Item size grows with position: index 1 is 20dp, index 2 is 30dp, index 3 is 40dp;
            // index 0 is fixed at 40dp.
            if(position ==0){
                itemSize = DensityUtils.dp2px(ctx,40);
            }else{
                itemSize = DensityUtils.dp2px(ctx,(position+1)*10);
            }
            // Centres the square in its parent; both connectors below are placed relative to it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    itemSize, itemSize);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            viewHolder.ll_parent.setLayoutParams(params);

            // Connector width in raw pixels: a 40px item gives (201-40)/2+20 = 100. itemSize is
            // in px while 201 and 20 are not scaled by density.
            int lineWidth = (201-itemSize)/2+20;

            // With itemSize 60 px, (201-60)/2 truncates 141/2 to 70, giving a 90 px line; square
            // plus two lines stays about 240 px for any size, e.g. 60+90+90 or 40+100+100.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    lineWidth, DensityUtils.dp2px(ctx,2));
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            // RIGHT_OF and LEFT_OF need ll_parent to carry an id, which it has because the binder
            // finds it by R.id.ll_parent.
            params1.addRule(RelativeLayout.RIGHT_OF, viewHolder.ll_parent.getId());
            viewHolder.v_right.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    lineWidth, DensityUtils.dp2px(ctx,2));
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            params2.addRule(RelativeLayout.LEFT_OF, viewHolder.ll_parent.getId());
            viewHolder.v_left.setLayoutParams(params2);
            // Background is reset on each bind so a recycled cell never keeps another entry's
            // selection look.
            if(info.isIssel()){
                viewHolder.ll_parent.setBackgroundResource(R.drawable.pic_select);
            }else{
                viewHolder.ll_parent.setBackgroundResource(R.drawable.pic_unselect);
            }

        }
        return convertView;
    }

    /**
     * Returns the first flagged entry in list order, or null when none is selected.
     */
    public SizeEntity getSelType(){
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isIssel()) {
                return datas.get(i);
            }
        }
        return null;
    }

    /**
     * Unlike setSel in the grid adapters this never toggles: calling it again for the selected
     * position keeps it selected, and a position outside the list clears all flags.
     */
    public void setSelect(int position){
        for (int i = 0; i < datas.size(); i++) {
            if (i == position) {
                datas.get(i).setIssel(true);
            } else {
                datas.get(i).setIssel(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Fields are package-private so the SizeAdapter$ViewHolder$$ViewBinder binder can assign them.
     */
    static class ViewHolder {
        LinearLayout ll_parent;
        LinearLayout ll_p;
        View v_left;
        View v_right;
        ImageView iv_icon;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
