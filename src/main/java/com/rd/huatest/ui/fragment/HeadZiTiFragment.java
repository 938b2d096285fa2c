/*
 * Builds the font settings screen: a tab bar over a pager whose pages are chosen by the seqid of
 * each entry in the list from Contast.getZiTiStyleList. Unlike the sticker tabs, everything is set
 * up at once in onCreateViewLazy with no network call. The tab adapter and the page adapter share
 * mobanList from the start. Title taps move the pager, and ViewPagerHelper keeps the indicator in
 * step with scrolling.
 */
package com.rd.huatest.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.rd.huatest.R;
import com.rd.huatest.entity.GoodsTypeModel;
import com.rd.huatest.ui.fragment.lazyfragment.LazyFragment;
import com.rd.huatest.util.Contast;
import com.rd.huatest.view.NoScrollViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 类功能说明:字体设置
 *
 */
public class HeadZiTiFragment extends LazyFragment {
    NoScrollViewPager viewPager;
    MagicIndicator tabs;
    MainPagerAdapter adapter;
    List<GoodsTypeModel> mobanList;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_fontsetting);
        viewPager = (NoScrollViewPager) findViewById(R.id.child_pager);
        tabs = (MagicIndicator) findViewById(R.id.main_pager_tabs);
        // Read once per view creation. The tab adapter and the pager adapter both index into this
        // same list, so a tab and its page always refer to the same entry.
        mobanList = Contast.getZiTiStyleList();
        adapter = new MainPagerAdapter(getChildFragmentManager(),mobanList);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles evenly across the bar instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mobanList == null ? 0 : mobanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.gray));
                titleView.setSelectedColor(getResources().getColor(R.color.choose_green));
                titleView.setText(mobanList.get(index).getMall_goods_typename());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.red_color_picker));
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setXOffset(-30);
                linePagerIndicator.setYOffset(10);
                linePagerIndicator.setLineHeight(0);

                return linePagerIndicator;
            }
        });
        tabs.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabs, viewPager);
        // Keeping as many offscreen pages as there are entries means the font, colour and
        // background pages stay alive while switching, so their state survives tab changes.
        viewPager.setOffscreenPageLimit(mobanList.size());
        viewPager.setCurrentItem(0);
    }
    /**
     * Maps each position to a settings page by the entry's seqid rather than by its index, so
     * reordering the list reorders the pages without changing which page each title opens.
     */
    private class MainPagerAdapter extends FragmentStatePagerAdapter {

        private List<GoodsTypeModel> tlist;

        public MainPagerAdapter(FragmentManager fragmentManager, List<GoodsTypeModel> newList) {
            super(fragmentManager);
            this.tlist = newList;
        }

        @Override
        public Fragment getItem(int position) {
            // A seqid of 1 gives the font list and 2 gives the colour picker; any other value,
            // such as 3 or 0, falls through to FontBackGroundFragment. A new fragment is created
            // each time the pager asks for one.
            return tlist.get(position).getSeqid() == 1 ? new ZiTiFontFragment() :
                    tlist.get(position).getSeqid() == 2 ? new ZiTiColorFragment() : new FontBackGroundFragment();

        }

        @Override
        public int getCount() {
            return tlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tlist.get(position).getMall_goods_typename();
        }

    }
}
