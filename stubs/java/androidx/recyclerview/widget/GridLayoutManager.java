// Stands in for androidx GridLayoutManager: lays a RecyclerView's items out top to bottom in rows of spanCount
// equal columns, each row as tall as its tallest item (decoration offsets and margins included).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;
    private int[] lefts = new int[0];
    private int[] tops = new int[0];

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    int measureChildren(int width) {
        int count = getChildCount();
        lefts = new int[count];
        tops = new int[count];
        Rect insets = new Rect();
        int rowTop = 0;
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            int span = i % spanCount;
            if (span == 0) {
                rowTop += rowHeight;
                rowHeight = 0;
            }
            View child = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            recyclerView.getDecoratedInsets(child, insets);
            int spanLeft = span * width / spanCount;
            int spanWidth = (span + 1) * width / spanCount - spanLeft;
            int horizontal = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int widthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(spanWidth, View.MeasureSpec.EXACTLY), horizontal, lp.width);
            int heightSpec = lp.height >= 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
            lefts[i] = spanLeft + insets.left + lp.leftMargin;
            tops[i] = rowTop + insets.top + lp.topMargin;
            rowHeight = Math.max(rowHeight,
                    child.getMeasuredHeight() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin);
        }
        return rowTop + rowHeight;
    }

    @Override
    void layoutChildren(int left, int top) {
        for (int i = 0; i < getChildCount() && i < tops.length; i++) {
            View child = getChildAt(i);
            int l = left + lefts[i];
            int t = top + tops[i];
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }

    // The last item that shows at least partly inside the list's padding box.
    public int findLastVisibleItemPosition() {
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getTop() < bottom && child.getBottom() > recyclerView.getPaddingTop()) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
