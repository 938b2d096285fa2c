/*
 * Shows the fonts from Contast.getFontList in a four-column grid. When one is tapped, it
 * broadcasts an "addtext" intent carrying the chosen GoodsModel under the "font" extra.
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
import com.rd.huatest.adapter.FontAdapter;
import com.rd.huatest.entity.GoodsModel;
import com.rd.huatest.util.Contast;

import java.util.ArrayList;

public class ZiTiFontFragment extends Fragment {
    RecyclerView recycler_view;
    FontAdapter adapter;
    ArrayList<GoodsModel> list;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font, container, false);
        // Must come before the RecyclerView is configured, because this call is what assigns
        // recycler_view.
        ButterKnife.bind(this, view);
        GridLayoutManager manager = new GridLayoutManager(getActivity(),4);
        recycler_view.setLayoutManager(manager);
        list = Contast.getFontList();
        adapter = new FontAdapter(list);
        recycler_view.setAdapter(adapter);
        adapter.setClickCallBack(new FontAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                intent.setAction("addtext");
                // The position from FontAdapter indexes the same list the adapter was built with,
                // so it names the tapped font.
                intent.putExtra("font",list.get(position));
                getActivity().sendBroadcast(intent);
            }
        });
        return view;
    }
}
