package com.rd.huatest.ui.fragment.lazyfragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment of a ViewPager page that builds its view only when the page is first shown: until then
 * it shows an empty frame, and onCreateViewLazy runs once (per view) as soon as the page becomes
 * visible to the user. setContentView inside onCreateViewLazy fills that frame.
 */
public class LazyFragment extends BaseFragment {
    private boolean isInit = false;
    private Bundle savedInstanceState;
    private FrameLayout layout;

    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(layout);
        if (getUserVisibleHint()) {
            initLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && layout != null && !isInit) {
            initLazy();
        }
    }

    private void initLazy() {
        isInit = true;
        onCreateViewLazy(savedInstanceState);
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, layout, false));
    }

    @Override
    public void setContentView(View view) {
        layout.removeAllViews();
        layout.addView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        layout = null;
    }
}
