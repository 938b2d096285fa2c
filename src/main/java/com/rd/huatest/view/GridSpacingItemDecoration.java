package com.rd.huatest.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacing px between the cells of a grid with spanCount columns; includeEdge also
 * puts the gap around the outside.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A cell's left and right gaps always add up to the same total, so every cell gets the same
     * width.
     */
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each cell gives up a share of the gaps on its row, so every cell keeps the same width.
        if (includeEdge) {
            // For example, with spanCount 3 and spacing 30, the columns get left/right 30/10,
            // 20/20 and 10/30. That is 40 per cell, and 30 between cells and at both edges.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // For example, with spanCount 3 and spacing 30, the columns get left/right 0/20, 10/10
            // and 20/0. That is 20 per cell, 30 between cells and nothing at the edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? spacing : 0;
            outRect.bottom = 0;
        }
    }
}
