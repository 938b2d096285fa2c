/*
 * Lets the user pick a text colour. Every change from the picker is saved as the "fontcolor"
 * preference and then announced with an "updatefontcolor" broadcast that carries no extras, so
 * receivers have to read the colour from preferences.
 */
package com.rd.huatest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.rd.huatest.R;
import com.rd.huatest.util.SharedPreferencesUtils;
import com.rd.huatest.view.ColorPickerView;

public class ZiTiColorFragment extends Fragment {

    ColorPickerView colorPickerView3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_color, container, false);
        // Fills colorPickerView3 through the matching ViewBinder; it must run before the listener
        // is attached, or the field is still null.
        ButterKnife.bind(this, view);
        colorPickerView3.setOnColorPickerChangeListener(new ColorPickerView.OnColorPickerChangeListener() {
            @Override
            public void onColorChanged(ColorPickerView picker, int color) {
                // The colour is saved before the broadcast is sent, so a receiver that reads the
                // preference sees the new colour.
                SharedPreferencesUtils.setParam(getActivity(),"fontcolor",color);
                Intent intent = new Intent();
                intent.setAction("updatefontcolor");
                getActivity().sendBroadcast(intent);

            }

            @Override
            public void onStartTrackingTouch(ColorPickerView picker) {

            }

            @Override
            public void onStopTrackingTouch(ColorPickerView picker) {

            }
        });
        return view;
    }
}
