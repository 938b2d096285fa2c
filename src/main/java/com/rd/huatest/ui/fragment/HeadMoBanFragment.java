/*
 * Loads the template categories from the server once its view is created lazily. It then builds a
 * ViewPager with one HeadMoBanListFragment per category and a scrollable tab strip tied to it. The
 * tab titles, tab count and pages all come from mobanList. A title click moves the pager, and
 * ViewPagerHelper keeps the indicator in step with swipes. A non-zero code shows the server's
 * "data" text, and malformed JSON shows the dataerr string.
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

public class HeadMoBanFragment extends LazyFragment {

    /**
     * Null until the first successful load, which is why the navigator count checks for null.
     */
    List<GoodsTypeModel> mobanList;

    MagicIndicator tabs;
    ViewPager viewPager;
    MainPagerAdapter adapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_moban);
        viewPager = (ViewPager) findViewById(R.id.child_pager);
        tabs = (MagicIndicator) findViewById(R.id.main_pager_tabs);
        // Runs after the layout is set, because the response handler uses viewPager and tabs.
        loadTypeList();
    }

    private void loadTypeList() {
        new PayService().getTypeList(new ICStringCallback(getApplicationContext()) {
            @Override
            public void onError(Call call, Exception e) {
                // Only the parent handling runs on error; the pager stays empty.
                super.onError(call, e);
            }


            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                // The screen was left before the answer came; a view made later loads again.
                if (getView() == null) {
                    return;
                }
                try {
                    JSONObject jobj = new JSONObject(response);
                    if (jobj.getInt("code") == 0) {
                        JSONArray jsonArray = jobj.getJSONArray("list");
                        // An empty "list" builds no pager and no tabs, and no message is shown.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // A fresh list is made on each successful load. The navigator and
                            // pager adapter below capture this instance.
                            mobanList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoodsTypeModel model = new GoodsTypeModel();
                                model.setSeqid(jsonArray.getJSONObject(i).getInt("id"));
                                model.setMall_goods_typename(jsonArray.getJSONObject(i).getString("name"));
                                mobanList.add(model);
                            }

                            // The child fragment manager nests the page fragments in this
                            // fragment's lifecycle instead of the activity's.
                            adapter = new MainPagerAdapter(getChildFragmentManager(), mobanList);
                            viewPager.setAdapter(adapter);

                            CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
                            // Tabs keep their own width and the strip scrolls, instead of the tabs
                            // being stretched to share the full width.
                            commonNavigator.setAdjustMode(false);
                            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                                @Override
                                public int getCount() {
                                    return mobanList == null ? 0 : mobanList.size();
                                }

                                @Override
                                public IPagerTitleView getTitleView(Context context, final int index) {

                                    // The title color blends between gray and green as the pager
                                    // scrolls toward or away from its page.
                                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                                    colorTransitionPagerTitleView.setNormalColor(getApplicationContext().getResources().getColor(R.color.gray));
                                    colorTransitionPagerTitleView.setSelectedColor(getApplicationContext().getResources().getColor(R.color.choose_green));
                                    colorTransitionPagerTitleView.setText(mobanList.get(index).getMall_goods_typename());
                                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Captured index of this tab. Clicking it jumps the
                                            // pager to the matching category page.
                                            viewPager.setCurrentItem(index);
                                        }
                                    });

                                    return colorTransitionPagerTitleView;
                                }

                                @Override
                                public IPagerIndicator getIndicator(Context context) {
                                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                                    indicator.setColors(getApplicationContext().getResources().getColor(R.color.red_color_picker));
                                    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                                    indicator.setXOffset(-30);
                                    indicator.setYOffset(10);
                                    indicator.setLineHeight(0);
                                    return indicator;
                                }
                            });
                            tabs.setNavigator(commonNavigator);
                            // Forwards the pager's scroll and selection events to the indicator,
                            // so swipes move the tabs.
                            ViewPagerHelper.bind(tabs, viewPager);
                            // The limit equals the number of categories, so every page stays
                            // alive. For example, with 5 categories all 5 list fragments keep
                            // their loaded items when the user swipes back.
                            viewPager.setOffscreenPageLimit(mobanList.size());
                            viewPager.setCurrentItem(0);
                        }

                    } else {
                        // For a non-zero code, the server's text under "data" is shown to the
                        // user.
                        ToastUtils.show(getApplicationContext(), jobj.getString("data"));
                    }

                } catch (JSONException e) {
                    // Any missing key or wrong type in the JSON ends up here with a generic
                    // data-error message.
                    ToastUtils.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.dataerr));
                }
            }
        });
    }


    /**
     * Creates page fragments on demand. Each page gets its GoodsTypeModel under "threeclass_id",
     * which HeadMoBanListFragment.onCreate reads.
     */
    private class MainPagerAdapter extends FragmentStatePagerAdapter {

        private List<GoodsTypeModel> tlist;

        public MainPagerAdapter(FragmentManager fm, List<GoodsTypeModel> tlist) {
            super(fm);
            this.tlist = tlist;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            Fragment fragment = new HeadMoBanListFragment();
            args.putSerializable("threeclass_id", tlist.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Matches the navigator's count, since both read the same list.
            return tlist.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tlist.get(position).getMall_goods_typename();
        }
    }
}
