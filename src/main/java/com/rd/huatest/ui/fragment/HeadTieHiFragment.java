/*
 * Lists the stickers of one category in a four-column grid that reloads on pull-down and loads
 * further pages on scroll. The category arrives in the "threeclass_id" argument, and its seqid is
 * sent with each page request. Responses are AES-decrypted, parsed into GoodsModel entries and
 * kept in items, which the adapter displays. Tapping a sticker broadcasts it as extra "tizhi"
 * under action "addtiezhi". onAfter always finishes the refresh or load-more animation and
 * redraws.
 */
package com.rd.huatest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rd.huatest.R;
import com.rd.huatest.adapter.TieZhiAdapter;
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

public class HeadTieHiFragment extends LazyFragment {

    TieZhiAdapter adapter;
    XRecyclerView recycler_view;
    GoodsTypeModel typeModel;
    /**
     * Pages are numbered from 1. The counter is advanced before a load-more request is sent.
     */
    int currentPage = 1;
    /**
     * Shared by the adapter and the callbacks, so every change becomes visible after
     * notifyDataSetChanged.
     */
    ArrayList<GoodsModel> items = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read only when no category is held yet; with a retained instance the
        // field survives recreation.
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
        GridLayoutManager layoutManage = new GridLayoutManager(getActivity(), 4);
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

        adapter = new TieZhiAdapter(items);
        adapter.setClickCallBack(new TieZhiAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {

                Intent intent = new Intent();
                intent.setAction("addtiezhi");
                intent.setPackage(getActivity().getPackageName());
                intent.putExtra("tizhi",items.get(position));
                getActivity().sendBroadcast(intent);

            }
        });
        recycler_view.setAdapter(adapter);
        // Initial load when the view is first built.
        loadTypeList(0);
    }

    private void loadTypeList(final int state) {
        // For example, after a refresh currentPage is 1, and two load-mores request pages 2 and 3.
        if (state == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        new PayService().getTieZhiList(typeModel.getSeqid(), currentPage, new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // The page that failed is asked for again on the next load-more.
                if (state == 1) currentPage--;
            }



            @Override
            public void onAfter() {
                super.onAfter();
                // Finishes the matching animation and redraws, whether the request succeeded or
                // failed.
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
                    // Decryption happens before JSON parsing.
                    String resultData = AES.Decrypt(response);
                    JSONObject jobj = new JSONObject(resultData);
                    if (jobj.getInt("code") == 0) {
                        JSONArray jsonArray = jobj.getJSONArray("msg");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Old stickers are cleared only when a refresh brings new entries, so
                            // an empty refresh leaves the old grid in place.
                            if (state == 0) items.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoodsModel model = new GoodsModel();
                                // If "pic" is missing, JSONException stops the loop and keeps the
                                // entries added so far. "hot" and "vip" default to 0 when absent.
                                model.setHeadimgurl(jsonArray.getJSONObject(i).getString("pic"));
                                model.setHot(jsonArray.getJSONObject(i).optInt("hot"));
                                model.setVip(jsonArray.getJSONObject(i).optInt("vip"));
                                items.add(model);
                            }
                        }
                    } else {
                        // A non-zero code during load-more marks the list as complete. During
                        // refresh it is ignored.
                        if (state == 1) recycler_view.setNoMore(true);
                    }
                } catch (JSONException e) {
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }

            }
        });
    }

}
