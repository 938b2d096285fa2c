/*
 * Shows the backgrounds from Contast.getBackGround in a two-column grid. ButterKnife.bind fills
 * recycler_view through the generated binder. Tapping an item broadcasts the chosen GoodsModel as
 * extra "background" under action "updatebackground", delivered only within this app's package.
 */
package com.rd.huatest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.adapter.FontBackGroundAdapter;
import com.rd.huatest.adapter.TieZhiAdapter;
import com.rd.huatest.entity.GoodsModel;
import com.rd.huatest.util.Contast;

import java.util.ArrayList;

public class FontBackGroundFragment extends Fragment {

    // Bound by FontBackGroundFragment$$ViewBinder
    RecyclerView recycler_view;

    FontBackGroundAdapter adapter;
    ArrayList<GoodsModel> list;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_font, container, false);
        // Must run before recycler_view is used. Until binding, the field is null.
        ButterKnife.bind(this, view);
        // The same list instance is given to the adapter and read in the click callback, so a
        // tapped position maps to the item that is shown.
        list = Contast.getBackGround();
        GridLayoutManager layoutManage = new GridLayoutManager(getActivity(), 2);
        recycler_view.setLayoutManager(layoutManage);

        adapter = new FontBackGroundAdapter(list);
        recycler_view.setAdapter(adapter);

        adapter.setClickCallBack(new TieZhiAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setAction("updatebackground");
                // Setting the package limits delivery to receivers inside this app.
                intent.setPackage(getActivity().getPackageName());
                intent.putExtra("background",list.get(position));
                getActivity().sendBroadcast(intent);
            }
        });
        return view;
    }

}
