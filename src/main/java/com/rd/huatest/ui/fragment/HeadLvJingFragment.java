package com.rd.huatest.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.huatest.R;
import com.rd.huatest.adapter.ImageFilterAdapter;
import com.rd.huatest.entity.MainIconEntity;
import com.rd.huatest.ui.fragment.lazyfragment.LazyFragment;
import com.rd.huatest.util.Contast;
import com.rd.huatest.util.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * Lazily builds a four-column grid of filters from Contast.getFilterList. The previews are made
 * from the image whose path is stored under "orgianpic" in shared preferences. Tapping entry 0
 * broadcasts "clearfilter", and tapping any other entry broadcasts "updatefilter" with that
 * entry's index as extra "filter". Both broadcasts are delivered only within this app's package.
 */
public class HeadLvJingFragment extends LazyFragment {


    ArrayList<MainIconEntity> list;
    ImageFilterAdapter adapter;
    RecyclerView recycler_view;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_lvjing);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManage = new GridLayoutManager(getActivity(), 4);
        recycler_view.setLayoutManager(layoutManage);
        list = Contast.getFilterList();

        // Falls back to an empty path when no picture has been saved.
        String filePath = (String) SharedPreferencesUtils.getParam(getActivity(), "orgianpic", "");

        // BitmapFactory.decodeFile returns null when the path cannot be decoded, so the adapter
        // may receive a null bitmap.
        Bitmap bm = BitmapFactory.decodeFile(filePath);



        adapter = new ImageFilterAdapter(list,bm);
        adapter.setClickCallBack(new ImageFilterAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is treated as the "no filter" entry and only clears the current
                // filter.
                if(position==0)
                {
                    Intent intent = new Intent();
                    intent.setAction("clearfilter");
                    intent.setPackage(getActivity().getPackageName());
                    getActivity().sendBroadcast(intent);
                }else {
                    Intent intent = new Intent();
                    intent.setAction("updatefilter");
                    intent.setPackage(getActivity().getPackageName());
                    // Sends the entry's own getIndex value rather than its position in the grid.
                    intent.putExtra("filter",list.get(position).getIndex());
                    getActivity().sendBroadcast(intent);
                }

            }
        });
        recycler_view.setAdapter(adapter);
    }
}
