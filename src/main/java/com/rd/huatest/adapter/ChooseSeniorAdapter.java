/*
 * Feeds a list or grid with choice items built from ChooseSeniorVO objects, in paper (1001), frame
 * (1002) or width (1003) mode, set through setDatas. getView inflates one of two row layouts,
 * keeps the looked-up child views in a holder stored as the view's tag, and calls the holder's
 * reset to fill the row from datas at its position. In width mode, Holder1 draws a circle whose
 * size grows with the position, inside a cell one fifth of the screen wide. The other modes use
 * Holder, which loads an asset picture with Glide and shows a line under selected items.
 */
package com.rd.huatest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rd.huatest.R;
import com.rd.huatest.entity.ChooseSeniorVO;
import com.rd.huatest.util.DensityUtils;
import com.rd.huatest.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseSeniorAdapter extends BaseAdapter {
    private List<ChooseSeniorVO> datas;   //界面显示数据
    private Context context;    //上下文对象
    private int mode;   //不同的显示模式  纸张(1001)/边框(1002)/宽度(1003)
    private int checkColor = 0xb4ffffff;   //选中的颜色值
    private static int PAPER = 1;
    private static int FRAME = 2;
    /**
     * Never assigned, so it is 0. The view types are therefore 0 and 1, within the MODE_COUNT of
     * 2.
     */
    private static int PAPER_WIDTH;
    private static int MODE_COUNT = 2;

    public ChooseSeniorAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        if (datas == null || datas.isEmpty()) {
            return 0;
        } else {
            return datas.size();
        }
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
    public int getItemViewType(int position) {
        // Width rows get their own view type, so the list only recycles a Holder1 view into
        // another width row.
        if (mode == 1003) {
            return PAPER_WIDTH;
        } else {
            return PAPER;
        }
    }

    @Override
    public int getViewTypeCount() {
        return MODE_COUNT;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = null;
        Holder1 holder1 = null;
        // A fresh view gets its holder built and saved as the tag. A recycled view already carries
        // the holder that matches its view type.
        if (view == null) {
            if (mode == 1003) {
                holder1 = new Holder1();
                view = LayoutInflater.from(context).inflate(R.layout.item_chooose_width, null);
                holder1.bindView(view);
                view.setTag(holder1);
            } else {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_chooose, null);
                holder.bindView(view);
                view.setTag(holder);
            }
        } else {
            if (mode == 1003) {
                holder1 = (Holder1) view.getTag();
            } else {
                holder = (Holder) view.getTag();
            }
        }

        if (mode == 1003) {
            holder1.reset(position);
        } else {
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
            tv_bottom_line = (TextView) view.findViewById(R.id.tv_bottom_line);
        }

        public void reset(int position) {
            ChooseSeniorVO chooseVO = datas.get(position);
            // Each mode is its own if. A mode other than 1001, 1002 or 1003 changes nothing on the
            // row.
            if (mode == 1002) {
                iv_icon.setVisibility(View.VISIBLE);
                // The picture path is relative to the assets folder. user_pic is shown while the
                // picture loads and if it cannot be loaded, and dontAnimate skips the fade-in.
                Glide.with(context).load("file:///android_asset/" + chooseVO.getPicRes()).error(R.mipmap.user_pic).dontAnimate().placeholder(R.mipmap.user_pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
                // Both branches set the line, so a recycled row does not keep the previous item's
                // selection.
                if (chooseVO.isFrameIsChoose()) {
                    tv_bottom_line.setVisibility(View.VISIBLE);
                } else {
                    tv_bottom_line.setVisibility(View.INVISIBLE);
                }
            }
            if (mode == 1001) {
                iv_icon.setVisibility(View.VISIBLE);
                Glide.with(context).load("file:///android_asset/" + chooseVO.getPicRes()).error(R.mipmap.user_pic).dontAnimate().placeholder(R.mipmap.user_pic).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
                if (chooseVO.isPaperIsChoose()) {
                    tv_bottom_line.setVisibility(View.VISIBLE);
                } else {
                    tv_bottom_line.setVisibility(View.INVISIBLE);
                }
            }
            if (mode == 1003) {
                tv_name.setText("" + chooseVO.getWidth());
                iv_icon.setVisibility(View.GONE);
                if (chooseVO.isPaparWidthIsChoose()) {
                    tv_bottom_line.setVisibility(View.VISIBLE);
                } else {
                    tv_bottom_line.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    class Holder1 {
        public TextView tv_width;        //宽度显示区域
        public RelativeLayout rl_parent;

        public Holder1() {
        }

        public void bindView(View view) {
            tv_width = (TextView) view.findViewById(R.id.tv_width);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        }

        public void reset(int position) {
            ChooseSeniorVO chooseVO = datas.get(position);
            // The circle carries no text. Only its size and its background mark the choice.
            tv_width.setText("");

            // 按屏幕宽度五等分
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Example: a screen 1080 pixels wide gives cells 216 px wide. The height is fixed at
            // 90 dp.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 5, DensityUtils.dp2px(context, 90));
            rl_parent.setLayoutParams(layoutParams);

            // The circle's diameter in dp grows by 10 per position: position 0 is 10 dp and
            // position 4 is 50 dp.
            float width = (position + 1) * 10;
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, width), DensityUtils.dp2px(context, width));
            // layoutParams2 is new on each bind. Later rows therefore start with no margin, even
            // when their view was recycled from row 0, which alone is pushed 20 dp in from the
            // left.
            if (position == 0) {
                layoutParams2.setMargins(DensityUtils.dp2px(context, 20), 0, 0, 0);
            }
            // Centres the circle vertically in the 90 dp cell.
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_width.setLayoutParams(layoutParams2);
            // Both branches set a background, so a recycled row does not keep an earlier
            // selection.
            if (chooseVO.isPaparWidthIsChoose()) {
                tv_width.setBackgroundResource(R.drawable.pic_select);
            } else {
                tv_width.setBackgroundResource(R.drawable.pic_unselect);
            }
        }
    }

    //设置数据源列表
    public void setDatas(List<ChooseSeniorVO> detailVOs, int mode) {
        // Stores the caller's list reference itself, not a copy. Nothing here asks the list to
        // redraw.
        this.datas = detailVOs;
        this.mode = mode;
    }
}
