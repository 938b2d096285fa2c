/*
 * Shows one template category as a paged three-column grid with pull-to-refresh and load-more. The
 * category comes from the "threeclass_id" argument. loadTypeList(0) resets to page 1 and replaces
 * the items, while loadTypeList(1) asks for the next page and appends. Responses are AES-decrypted
 * into JSON, each entry becomes a GoodsModel, and a tap broadcasts that model as "info" under
 * "uupdateinfo". onAfter stops the spinner and redraws the grid after success and failure alike.
 */
package com.rd.huatest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rd.huatest.R;
import com.rd.huatest.adapter.MoBanAdapter;
import com.rd.huatest.entity.GoodsModel;
import com.rd.huatest.entity.GoodsTypeModel;
import com.rd.huatest.service.ICStringCallback;
import com.rd.huatest.service.PayService;
import com.rd.huatest.ui.fragment.lazyfragment.LazyFragment;
import com.rd.huatest.util.AES;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadMoBanListFragment extends LazyFragment {

    MoBanAdapter adapter;
    XRecyclerView recycler_view;
    GoodsTypeModel typeModel;
    /**
     * Pages are numbered from 1. The counter is moved before each request is sent.
     */
    int currentPage = 1;
    /**
     * The adapter holds this same list, so appends and clears show up after notifyDataSetChanged.
     */
    ArrayList<GoodsModel> items = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read on first creation and after the process was killed; with retained
        // instance the field survives recreation.
        if (typeModel == null) {
            typeModel = (GoodsTypeModel) getArguments().getSerializable("threeclass_id");
            // Without a category the fragment returns early and the instance is not retained.
            if (typeModel == null) {
                return;
            }
            this.setRetainInstance(true);
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_head_moban_list);
        recycler_view = (XRecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManage = new GridLayoutManager(getActivity(), 3);
        recycler_view.setLayoutManager(layoutManage);
        recycler_view.setRefreshProgressStyle(22);
        recycler_view.setLoadingMoreProgressStyle(7);
        recycler_view.setArrowImageView(R.drawable.iconfont_downgrey);

        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadTypeList(0);
            }

            @Override
            public void onLoadMore() {
                loadTypeList(1);
            }
        });

        adapter = new MoBanAdapter(items);
        adapter.setClickCallBack(new MoBanAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setAction("uupdateinfo");
                intent.setPackage(getActivity().getPackageName());
                intent.putExtra("info",items.get(position));
                getActivity().sendBroadcast(intent);
            }
        });
        recycler_view.setAdapter(adapter);
        // First load when the view is created. Later loads come from pull-to-refresh and scrolling
        // to the end.
        loadTypeList(0);
    }

    private void loadTypeList(final int state) {
        // For example, after two load-mores currentPage is 3, and a refresh sets it back to 1.
        if (state == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        new PayService().getMoBanList(typeModel.getSeqid(), currentPage, new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // The page that failed is asked for again on the next load-more.
                if (state == 1) currentPage--;
            }



            @Override
            public void onAfter() {
                super.onAfter();
                // Ends whichever animation started this request, then redraws the grid with the
                // current items.
                if (state == 0) {
                    adapter.notifyDataSetChanged();
                    recycler_view.refreshComplete();
                } else {
                    recycler_view.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    // The body is decrypted before it is parsed as JSON.
                    String resultData = AES.Decrypt(response);
                    JSONObject jobj = new JSONObject(resultData);
                    if (jobj.getInt("code") == 0) {
                        JSONArray jsonArray = jobj.getJSONArray("msg");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Items are cleared only when a refresh returns entries, so an empty
                            // refresh leaves the old grid in place.
                            if (state == 0) items.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoodsModel model = new GoodsModel();
                                // A missing "pic" throws JSONException and drops the rest of the
                                // page, but entries added before it stay. Missing "hot" or "vip"
                                // default to 0.
                                model.setHeadimgurl(jsonArray.getJSONObject(i).getString("pic"));
                                model.setHot(jsonArray.getJSONObject(i).optInt("hot"));
                                model.setVip(jsonArray.getJSONObject(i).optInt("vip"));
                                items.add(model);
                            }
                        }
                    } else {
                        // A non-zero code on load-more is taken as the end of the data, which
                        // stops further load-more. On refresh it changes nothing.
                        if (state == 1) recycler_view.setNoMore(true);
                    }
                } catch (JSONException e) {
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }

            }
        });
    }

}
