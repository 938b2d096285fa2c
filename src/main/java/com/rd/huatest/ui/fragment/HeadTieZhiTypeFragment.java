/*
 * Shows the sticker categories as tabs over a pager, with one HeadTieHiFragment page per category.
 * When the lazy view is created, the layout is inflated and its views are found, then loadTypeList
 * asks PayService for the category list. Only a successful reply with a non-empty "list" builds
 * mobanList, the pager adapter and the tab navigator. The pager, the tab titles and both adapters
 * all read the same mobanList, so its order fixes both the titles and the page contents.
 */
package com.rd.huatest.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.huatest.R;
import com.rd.huatest.entity.GoodsTypeModel;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.ui.fragment.lazyfragment.LazyFragment;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能说明:贴纸
 *
 */
public class HeadTieZhiTypeFragment extends LazyFragment {
    ViewPager viewPager;
    MagicIndicator tabs;
    MainPagerAdapter adapter;
    /**
     * Stays null until a successful reply arrives, is rebuilt from scratch on each such reply, and
     * is shared by the pager adapter and the tab adapter.
     */
    List<GoodsTypeModel> mobanList;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_moban);
        viewPager = (ViewPager) findViewById(R.id.child_pager);
        tabs = (MagicIndicator) findViewById(R.id.main_pager_tabs);
        // Runs last because the response callback uses viewPager and tabs, which must already be
        // found by then.
        loadTypeList();
    }

    private void loadTypeList() {
        PayService service = new PayService();
        service.getTZTypeList(new ICStringCallback(getActivity()){
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                LogUtils.e(s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // A code of 0 means success; any other code shows the reply's "data" string as
                    // a toast instead of building tabs.
                    if (obj.getInt("code") == 0) {
                        JSONArray array = obj.getJSONArray("list");
                        // An empty list leaves the pager without an adapter and the tabs without a
                        // navigator; a missing "list" key throws instead and ends in the catch
                        // below.
                        if (array != null && array.length() > 0) {
                            mobanList = new ArrayList<GoodsTypeModel>();
                            // Each entry's "id" becomes the seqid and its "name" becomes the tab
                            // title. A missing or non-numeric field throws, and the catch then
                            // shows the data error toast before any adapter is set.
                            for (int i = 0; i < array.length(); i++) {
                                GoodsTypeModel model = new GoodsTypeModel();
                                model.setSeqid(array.getJSONObject(i).getInt("id"));
                                model.setMall_goods_typename(array.getJSONObject(i).getString("name"));
                                mobanList.add(model);
                            }
                            adapter = new MainPagerAdapter(getChildFragmentManager(), mobanList);
                            viewPager.setAdapter(adapter);
                            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                            // With adjust mode off, the titles keep their own widths and the bar
                            // scrolls, rather than sharing the bar width equally as in
                            // HeadZiTiFragment.
                            commonNavigator.setAdjustMode(false);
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
                                            // Tapping a title moves the pager, and
                                            // ViewPagerHelper.bind below carries pager moves back
                                            // to the tabs.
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
                            // Binding after setNavigator lets page scroll events drive the title
                            // colour transitions and the indicator position.
                            ViewPagerHelper.bind(tabs, viewPager);
                            // A limit equal to the number of categories keeps every page once it
                            // is created. For example, with 6 categories all 6 sticker pages stay
                            // attached however far the user jumps, so switching tabs does not
                            // rebuild them.
                            viewPager.setOffscreenPageLimit(mobanList.size());
                            viewPager.setCurrentItem(0);
                        }
                    } else {
                        ToastUtils.show(getActivity(), obj.getString("data"));
                    }
                } catch (JSONException e) {
                    // Any JSON failure, including a missing field in one entry, ends here with the
                    // generic data error message.
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }
    /**
     * Builds one page per category from the list handed in at construction. It keeps that list
     * reference, so the count, the titles and the pages all follow mobanList as it was built from
     * the reply.
     */
    private class MainPagerAdapter extends FragmentStatePagerAdapter {

        private List<GoodsTypeModel> tlist;

        public MainPagerAdapter(FragmentManager fragmentManager, List<GoodsTypeModel> newList) {
            super(fragmentManager);
            this.tlist = newList;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle=new Bundle();
            Fragment fragment = new HeadTieHiFragment();
            // The page receives the whole category model, not just its id, under the key
            // "threeclass_id", which is the key the page has to read.
            bundle.putSerializable("threeclass_id",tlist.get(position));
            fragment.setArguments(bundle);
            return fragment;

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
