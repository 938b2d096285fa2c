/*
 * Feeds a list or grid with choice items built from ChooseVO objects, in one of three modes set by
 * setDatas: paper (1001), frame (1002) and width (1003). getView inflates one of two row layouts.
 * It keeps the looked-up child views in a holder stored as the view's tag, then calls that
 * holder's reset to fill the row from datas at its position. Width mode uses Holder1 with
 * item_chooose_width, and the other modes use Holder with item_chooose. The mode field is read by
 * getItemViewType, getView and both holders, so it must be set through setDatas before rows are
 * drawn.
 */
package com.rd.huatest.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rd.huatest.R;
import com.rd.huatest.entity.ChooseVO;
import com.rd.huatest.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter extends BaseAdapter {
    private List<ChooseVO> datas;   //界面显示数据
    private Context context;    //上下文对象
    private int mode;   //不同的显示模式  纸张(1001)/边框(1002)/宽度(1003)
    private int checkColor = 0xb4ffffff;   //选中的颜色值
    private static int PAPER = 1;
    private static int FRAME = 2;
    /**
     * Never assigned, so it holds 0. With PAPER at 1, the two view types are 0 and 1, which fits
     * the MODE_COUNT of 2 reported to the list.
     */
    private static int PAPER_WIDTH;
    private static int MODE_COUNT = 2;

    public ChooseAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list, which setDatas can store, counts as empty instead of throwing.
        if (datas == null || datas.isEmpty()) {
            return 0;
        } else {
            return datas.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // The holders read items straight from datas by position, so nothing is returned here.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Width rows use a different layout and holder. A separate type keeps the list from
        // handing a Holder1 view to a row that needs a Holder, or the other way round.
        if (mode == 1003){
            return PAPER_WIDTH;
        }else {
            return PAPER;
        }
    }

    @Override
    public int getViewTypeCount() {
        return MODE_COUNT;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ChooseAdapter.Holder holder = null;
        ChooseAdapter.Holder1 holder1 = null;
        // A fresh view gets its holder built and stored as the tag. A recycled view already
        // carries the holder that matches its view type.
        if (view == null) {
            if (mode == 1003){
                holder1 = new Holder1();
                view = LayoutInflater.from(context).inflate(R.layout.item_chooose_width, null);
                holder1.bindView(view);
                view.setTag(holder1);
            }else {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_chooose, null);
                holder.bindView(view);
                view.setTag(holder);
            }
        } else {
            if (mode == 1003){
                holder1 = (Holder1) view.getTag();
            }else {
                holder = (Holder) view.getTag();
            }
        }

        // Each bind resets the shown state, because a recycled view still shows the previous
        // item's icon, text and selection line.
        if (mode == 1003){
            holder1.reset(position);
        }else {
            holder.reset(position);
        }
        return view;
    }

    class Holder {
        public ImageView iv_icon;       //图标区域
        public TextView tv_name;        //名称文字区域
        public TextView tv_bottom_line; //选中下方的横线控制

        public Holder() {
        }

        public void bindView(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_bottom_line = (TextView) view.findViewById(R.id.tv_bottom_line);
        }

        public void reset(int position) {
            // Each mode is tested in its own if. For a mode other than 1001, 1002 or 1003, the
            // views keep whatever they last showed.
            ChooseVO chooseVO = datas.get(position);
            if (mode == 1002) {
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageResource(chooseVO.getPicRes());
                tv_name.setText(chooseVO.getName());
                if (chooseVO.isFrameIsChoose()) {
                    tv_bottom_line.setVisibility(View.VISIBLE);
                } else {
                    tv_bottom_line.setVisibility(View.INVISIBLE);
                }
            }
            if (mode == 1001) {
                int paperColorInt = chooseVO.getPaperColorInt();
                // Example: if dip2px(60) returns 180, the array holds 180 × 180 = 32,400 pixels,
                // each set to the paper colour.
                int side = DisplayUtil.dip2px(60);
                // 用纸张颜色填充一张纯色预览图
                int[] paperPhoto = new int[side * side];
                for (int i = 0; i < paperPhoto.length; i++) {
                    paperPhoto[i] = paperColorInt;
                    tv_bottom_line.setVisibility(View.INVISIBLE);
                }
                // The line has already been hidden above, so only a chosen paper shows it.
                if (chooseVO.isPaperIsChoose()){
                    tv_bottom_line.setVisibility(View.VISIBLE);
                }
                // Width and height must equal side so that the pixel array length equals width *
                // height, which createBitmap needs.
                Bitmap bitmap = Bitmap.createBitmap(paperPhoto, DisplayUtil.dip2px(60), DisplayUtil.dip2px(60), Bitmap.Config.ARGB_8888);
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageBitmap(bitmap);
                tv_name.setText(chooseVO.getName());
            }
            if (mode == 1003){
                tv_name.setText(""+chooseVO.getWidth());
                iv_icon.setVisibility(View.GONE);
                if (chooseVO.isPaparWidthIsChoose()){
                    tv_bottom_line.setVisibility(View.VISIBLE);
                }else {
                    tv_bottom_line.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    class Holder1 {
        public TextView tv_width;        //宽度文字区域

        public Holder1() {
        }

        public void bindView(View view) {
            tv_width = (TextView) view.findViewById(R.id.tv_width);
        }

        public void reset(int position) {
            ChooseVO chooseVO = datas.get(position);
            tv_width.setText(""+chooseVO.getWidth());
            if (chooseVO.isPaparWidthIsChoose()){
                // Both branches set the background and the text colour, so a recycled row does not
                // keep the highlight of an earlier selected item.
                tv_width.setBackgroundResource(R.drawable.pic_select);
                tv_width.setTextColor(context.getResources().getColor(R.color.black));
            }else {
                tv_width.setBackground(null);
                tv_width.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    //设置数据源列表
    public void setDatas(List<ChooseVO> detailVOs, int mode) {
        // Stores the caller's list reference itself, not a copy. Nothing here asks the list to
        // redraw.
        this.datas = detailVOs;
        this.mode = mode;
    }
}
