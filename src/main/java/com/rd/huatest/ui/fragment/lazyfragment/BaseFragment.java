/*
 * A Fragment base that lets subclasses build their view through a hook instead of returning one.
 * The final onCreateView stores the inflater and container, calls the onCreateView(Bundle) hook,
 * and returns whatever view the hook passed to setContentView. If the hook set no view, it falls
 * back to the Fragment default. onDestroyView drops the stored view, inflater and container, so
 * these exist only between view creation and destruction.
 */
package com.rd.huatest.ui.fragment.lazyfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    
    private View contentView;

    
    private Context context;

    
    private ViewGroup container;

    protected LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once per fragment, so getApplicationContext returns null until onCreate has
        // run.
        context = getActivity().getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        if(contentView==null){
            // Reached when the hook never called setContentView.
            return super.onCreateView(inflater, container, savedInstanceState);
        }else{
            return contentView;
        }
    }

    
    protected void onCreateView(Bundle savedInstanceState) {
        
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view starts empty and findViewById returns null after
        // destruction.
        contentView = null;
        container = null;
        inflater = null;
    }

    
    public Context getApplicationContext() {
        return context;
    }

    
    public void setContentView(int layoutResID) {
        // Needs the inflater and container stored by onCreateView, so call it from the hook;
        // passing false means the container only supplies layout params and the framework attaches
        // the view.
        setContentView((ViewGroup) inflater.inflate(layoutResID, container, false));
    }

    public void setContentView(View view) {
        this.contentView = view;
    }
    
    public View getContentView() {
        return contentView;
    }
    
    
    public View findViewById(int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        } else {
            return null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
