/*
 * Serves a list of SizeEntity cells with a single selection. A selected cell hides its gray
 * tv_type and shows iv_sel instead. setSelect marks one entry and refreshes the list, and
 * getSelType returns the first entry marked as selected. Each cell is a square sized from the
 * screen width.
 */
package com.rd.huatest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.entity.SizeEntity;
import com.rd.huatest.util.DensityUtils;
import com.rd.huatest.util.ScreenUtils;

import java.util.List;

public class PositionAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater inflater;
    private List<SizeEntity> datas = null;

    public PositionAdapter(Context ctx, List<SizeEntity> datas) {
        super();
        this.ctx = ctx;
        this.datas =  datas;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        SizeEntity item=datas.get(position);
        if (convertView == null) {
            // The cell is inflated without a parent, so the root's layout params in the XML are
            // not applied; the sizes are set in code below.
            convertView = inflater.inflate(R.layout.position_item, null);
            viewHolder = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled convertView skips the lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (item != null) {
            // The side is the screen width minus DensityUtils.dp2px(ctx, 140), divided by 4. For
            // example, if the width is 1080 and dp2px returns 420, each cell is 165 px square.
            int w=(ScreenUtils.getScreenWidth(ctx)-DensityUtils.dp2px(ctx,140))/4;
            viewHolder.tv_type.setLayoutParams(new LinearLayout.LayoutParams(w, w));
           //选中
            if(item.isIssel()){
               viewHolder.tv_type.setVisibility(View.GONE);
               viewHolder.iv_sel.setVisibility(View.VISIBLE);
               viewHolder.iv_sel.setLayoutParams(new LinearLayout.LayoutParams(w, w));
                //未选中
            }else {
                viewHolder.tv_type.setVisibility(View.VISIBLE);
                viewHolder.iv_sel.setVisibility(View.GONE);

                // The gray background is set only in the unselected branch, since tv_type is
                // hidden when the cell is selected.
                viewHolder.tv_type.setBackgroundColor(ctx.getResources().getColor(R.color.gray_po_color));

            }
        }
        return convertView;
    }
    static class ViewHolder {
        TextView tv_type;
        ImageView iv_sel;
        public ViewHolder(View view){
            // ButterKnife fills tv_type and iv_sel through the generated ViewBinder.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Returns the first entry with issel true, or null when none is selected or the list is empty.
     */
    public SizeEntity getSelType(){
        for (int i = 0; i < datas.size(); i++) {
            if(datas.get(i).isIssel()){
                return datas.get(i);
            }
        }
        return null;
    }
    public void setSelect(int position){
        // Only the entry at position becomes selected; a position outside the list clears every
        // entry.
        for (int i = 0; i < datas.size(); i++) {
            if(i==position){
                datas.get(i).setIssel(true);
            }else {
                datas.get(i).setIssel(false);
            }
        }
        notifyDataSetChanged();
    }
}
