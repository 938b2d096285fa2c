/*
 * Feeds a list or grid with choice items built from ChooseVO2 objects, using the mode set by
 * setDatas: paper (1001), frame (1002) and two width modes (1003 and 1004). getView inflates one
 * of two row layouts, keeps the found child views in a holder saved as the view's tag, and calls
 * that holder's reset to fill the row from datas at its position. Both width modes go to Holder1
 * with item_choose_width2, which shows a numbered circle in a cell sized from the screen width.
 * The other modes go to Holder, which loads a picture from the app's assets with Glide. Selection
 * comes from flags on each item and is drawn as a background colour or drawable.
 */
package com.rd.huatest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rd.huatest.R;
import com.rd.huatest.entity.ChooseVO2;
import com.rd.huatest.util.DensityUtils;
import com.rd.huatest.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter2 extends BaseAdapter {
    private List<ChooseVO2> datas;   //界面显示数据
    private Context context;    //上下文对象
    private int mode;   //不同的显示模式  纸张(1001)/边框(1002)/宽度(1003、1004)
    private int checkColor = 0xb4ffffff;   //选中的颜色值
    private static int PAPER = 1;
    private static int FRAME = 2;
    /**
     * Never assigned, so it is 0. The two view types are therefore 0 and 1, matching the
     * MODE_COUNT of 2.
     */
    private static int PAPER_WIDTH;
    private static int MODE_COUNT = 2;

    public ChooseAdapter2(Context context) {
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
        // Modes 1003 and 1004 share one layout, so both map to the same view type, and their
        // recycled views can serve either mode.
        if (mode == 1003 || mode == 1004) {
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
        ChooseAdapter2.Holder holder = null;
        ChooseAdapter2.Holder1 holder1 = null;
        // The layout and holder are chosen by the same mode test used in getItemViewType, so a
        // recycled view's tag holds the holder type that this branch casts to.
        if (view == null) {
            if (mode == 1003 || mode == 1004) {
                holder1 = new Holder1();
                view = LayoutInflater.from(context).inflate(R.layout.item_choose_width2, null);
                holder1.bindView(view);
                view.setTag(holder1);
            } else {
                holder = new Holder();
                view = LayoutInflater.from(context).inflate(R.layout.item_choose, null);
                holder.bindView(view);
                view.setTag(holder);
            }
        } else {
            if (mode == 1003 || mode == 1004) {
                holder1 = (Holder1) view.getTag();
            } else {
                holder = (Holder) view.getTag();
            }
        }

        if (mode == 1003 || mode == 1004) {
            holder1.reset(position);
        } else {
            holder.reset(position);
        }
        return view;
    }

    class Holder {
        public ImageView iv_icon;       //图标区域
        public RelativeLayout rl_round;        //选中状态的背景区域
        public TextView tv_name;

        public Holder() {
        }

        public void bindView(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            rl_round = (RelativeLayout) view.findViewById(R.id.rl_round);
        }

        /**
         * Each mode is its own if. A mode outside 1001 to 1004 leaves the views as they were last
         * drawn.
         */
        public void reset(int position) {
            ChooseVO2 chooseVO = datas.get(position);
            if (mode == 1002) {
                iv_icon.setVisibility(View.VISIBLE);
                // picRes is a path relative to the assets folder. dontAnimate shows the picture
                // without a fade, and DiskCacheStrategy.ALL lets Glide keep it in its disk cache.
                Glide.with(context).load("file:///android_asset/" + chooseVO.getPicRes()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
                if (chooseVO.isFrameIsChoose()) {
                    // The selected and unselected cases both set a colour, so a recycled row does
                    // not keep an earlier row's highlight.
                    rl_round.setBackgroundColor(context.getResources().getColor(R.color.gz_color));
                } else {
                    rl_round.setBackgroundColor(context.getResources().getColor(R.color.unsel_color));
                }
            }
            if (mode == 1001) {
                iv_icon.setVisibility(View.VISIBLE);
                Glide.with(context).load("file:///android_asset/" + chooseVO.getPicRes()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
                if (chooseVO.isPaperIsChoose()) {
                    rl_round.setBackgroundColor(context.getResources().getColor(R.color.gz_color));
                } else {
                    rl_round.setBackgroundColor(context.getResources().getColor(R.color.unsel_color));
                }
            }
            if (mode == 1003) {
                tv_name.setText("" + chooseVO.getWidth());
                iv_icon.setVisibility(View.GONE);
                if (chooseVO.isPaparWidthIsChoose()) {
                    rl_round.setBackgroundColor(context.getResources().getColor(R.color.gz_color));
                } else {
                    rl_round.setBackgroundColor(context.getResources().getColor(R.color.unsel_color));
                }
            }
            if (mode == 1004) {
                tv_name.setText("" + chooseVO.getWidth());
                iv_icon.setVisibility(View.GONE);
                if (chooseVO.isPaparWidthIsChoose()) {
                    // Mode 1004 differs from 1003 only in the colour used for a selected item.
                    rl_round.setBackgroundColor(context.getResources().getColor(R.color.gz2_color));
                } else {
                    rl_round.setBackgroundColor(context.getResources().getColor(R.color.unsel_color));
                }
            }

        }
    }

    class Holder1 {
        public TextView tv_width;        //序号文字区域
        public RelativeLayout rl_parent;

        public Holder1() {
        }

        public void bindView(View view) {
            tv_width = (TextView) view.findViewById(R.id.tv_width);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        }

        public void reset(int position) {
            ChooseVO2 chooseVO = datas.get(position);
            // The label is the position counted from 1, not a value from the item: position 0
            // shows 1.
            tv_width.setText("" + (position + 1));

            // 扣除 90dp 后按屏幕宽度四等分
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Example: on a screen 1080 pixels wide where 90 dp is 270 px, each cell is (1080 −
            // 270) / 4 = 202 px wide after integer division, and 45 dp tall.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((screenWidth - DensityUtils.dp2px(context, 90)) / 4, DensityUtils.dp2px(context, 45));
            rl_parent.setLayoutParams(layoutParams);

            // The number circle is fixed at 30 dp square, whatever the cell width.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 30), DensityUtils.dp2px(context, 30));
            tv_width.setLayoutParams(layoutParams2);

            if (chooseVO.isPaparWidthIsChoose()) {
                // A selected item uses pic_select3 in mode 1004 and pic_select2 in mode 1003.
                // Unselected items use pic_unselect in both modes, so each bind replaces any
                // earlier background.
                if (mode == 1004) {
                    tv_width.setBackgroundResource(R.drawable.pic_select3);
                } else {
                    tv_width.setBackgroundResource(R.drawable.pic_select2);
                }
            } else {
                tv_width.setBackgroundResource(R.drawable.pic_unselect);
            }
        }
    }

    //设置数据源列表
    public void setDatas(List<ChooseVO2> detailVOs, int mode) {
        // Stores the caller's list reference itself, not a copy. Nothing here asks the list to
        // redraw.
        this.datas = detailVOs;
        this.mode = mode;
    }
}
