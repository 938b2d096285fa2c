/*
 * Lists ShowVO entries, each row showing an icon read from the app's assets under a show/ prefix,
 * the entry name and an underline visible only when the entry is chosen. The list starts empty and
 * is replaced as a whole by setDatas. getView reuses a row's Holder through the view tag, and
 * Holder.reset fills it from the current list.
 */
package com.rd.huatest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rd.huatest.R;
import com.rd.huatest.entity.ShowVO;
import com.rd.huatest.util.Contast;

import java.util.ArrayList;
import java.util.List;

public class ShowAdapter extends BaseAdapter {

    private List<ShowVO> datas;
    private Context context;

    public ShowAdapter( Context context) {
        this.context = context;
        this.datas = new ArrayList<>();
    }


    @Override
    public int getCount() {
        // Treats a null list like an empty one, so setDatas(null) shows no rows.
        if (null == datas || datas.isEmpty()) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chooose, null);
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.reset(position);
        return convertView;

    }

    /**
     * Keeps the reference without calling notifyDataSetChanged, so callers must notify after
     * replacing the list for the rows to change.
     */
    public void setDatas(List<ShowVO> datas) {
        this.datas = datas;
    }

    /**
     * Inner rather than static so reset can read the adapter's current datas and context.
     */
    class Holder {
        public ImageView iv_icon;
        public TextView tv_name;
        public TextView tv_bottom_line;

        public void bindView(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_bottom_line = (TextView) view.findViewById(R.id.tv_bottom_line);
        }

        public void reset(int position) {
            ShowVO showVO = datas.get(position);
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageDrawable(Contast.loadImageFromAsserts(context, "show/" + showVO.getGoods_img()));
            tv_name.setText(showVO.getName());
            // INVISIBLE rather than GONE keeps the underline's space, so the row layout does not
            // shift between chosen and unchosen.
            if (showVO.isFrameIsChoose()) {
                tv_bottom_line.setVisibility(View.VISIBLE);
            } else {
                tv_bottom_line.setVisibility(View.INVISIBLE);
            }
        }
    }
}
