/*
 * Lays every adapter item out in one unbroken row and scrolls that row by moving scrollX.
 * setAdapter and the data observer only set dataChanged; the next onLayout rebuilds the children
 * through fillChildren, then measures and places them and records contentWidth, which bounds every
 * scroll through scrollToClamped. For touches, onInterceptTouchEvent takes the gesture from the
 * children once it becomes a drag. onTouchEvent then scrolls with the finger, hands a fling to the
 * Scroller that computeScroll plays out, or turns an up without a drag into a tap for clickItemAt.
 */
package com.rd.huatest.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A list laid out left to right that scrolls sideways by drag or fling. Every adapter item is a
 * child view; a tap on one is passed to the OnItemClickListener. The items are fetched again
 * (reusing the old views of the same type) whenever the adapter reports a change.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * The adapter view type of each child, at the same index as getChildAt; it must be cleared and
     * refilled together with the children, or fillChildren would sort old views into the wrong
     * buckets.
     */
    private final List<Integer> childTypes = new ArrayList<>();
    /**
     * Consumed only by onLayout, the one place children are rebuilt; while the adapter is null it
     * stays set.
     */
    private boolean dataChanged;
    /**
     * Laid-out width including both paddings; the scroll range is contentWidth minus the view
     * width, never below 0.
     */
    private int contentWidth;
    private final Scroller scroller;
    /**
     * How far a move must get from downX before it counts as a drag.
     */
    private final int touchSlop;
    /**
     * Obtained lazily by onTouchEvent and recycled and nulled on up or cancel, so each gesture
     * gets a fresh tracker.
     */
    private VelocityTracker velocityTracker;
    private float downX, lastX;
    /**
     * Shared by both touch hooks; once true, onInterceptTouchEvent keeps returning true and the
     * children lose the rest of the gesture.
     */
    private boolean dragging;

    /**
     * Both callbacks only mark the list dirty and request a layout, so any number of changes
     * before the next layout pass cost one rebuild.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // An invalidation refetches the items like a change; it does not empty the list.
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Old children are dropped here with their types, so the next fill finds no old views and
        // every item of the new adapter gets a null convertView.
        removeAllViewsInLayout();
        childTypes.clear();
        scrollTo(0, 0);
        // With a null adapter onLayout returns early and the flag stays set until an adapter
        // arrives.
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Position indexes children, which match adapter positions one to one after a fill. For
        // example, with a child left of 300 and a left padding of 10, the list scrolls to 290,
        // capped at the maximum scroll.
        if (position >= 0 && position < getChildCount()) {
            scrollToClamped(getChildAt(position).getLeft() - getPaddingLeft());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        // The flag is cleared before the rebuild, and each layout pass still measures every child
        // again.
        if (dataChanged) {
            dataChanged = false;
            fillChildren();
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed width is imposed exactly; MATCH_PARENT and WRAP_CONTENT both get
            // UNSPECIFIED, so the child takes its natural width.
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // MATCH_PARENT gets exactly the padded height, and WRAP_CONTENT gets at most that
            // height.
            int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
            // For example, with a padded height of 100, a child 60 tall and a top padding of 8,
            // childTop is 8 + 20 = 28.
            int childTop = getPaddingTop() + (height - child.getMeasuredHeight()) / 2;
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // For example, paddings of 10 and 10 with three children 100 wide give x = 310 and
        // contentWidth = 320; in a view 200 wide the scroll maximum is then 120.
        contentWidth = x + getPaddingRight();
        // Re-clamps the current scroll, since the content may have shrunk below it.
        scrollToClamped(getScrollX());
    }

    /** Asks the adapter for every item, offering each old child as convertView to an item of its type. */
    private void fillChildren() {
        // Buckets keep child order, and poll hands them out first in, first out, so the nth item
        // of a type gets the nth old child of that type; old views left over are dropped.
        SparseArray<ArrayDeque<View>> old = new SparseArray<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int type = childTypes.get(i);
            if (old.get(type) == null) {
                old.put(type, new ArrayDeque<View>());
            }
            old.get(type).add(child);
        }
        // The in-layout variants detach and attach views without requesting another layout during
        // the one running now.
        removeAllViewsInLayout();
        childTypes.clear();
        for (int position = 0; position < adapter.getCount(); position++) {
            int type = adapter.getItemViewType(position);
            ArrayDeque<View> recycled = old.get(type);
            View child = adapter.getView(position, recycled == null ? null : recycled.poll(), this);
            childTypes.add(type);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Views without params get WRAP_CONTENT both ways: their natural width and at most the
            // row's height.
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, lp, true);
        }
    }

    private void scrollToClamped(int x) {
        // For example, with contentWidth 320 and width 200, x = 500 becomes 120 and x = -30
        // becomes 0; content narrower than the view pins the list at 0.
        int max = Math.max(0, contentWidth - getWidth());
        scrollTo(Math.max(0, Math.min(max, x)), 0);
    }

    @Override
    public void computeScroll() {
        // Runs while drawing. While a fling is moving, it jumps to the scroller's x and asks for
        // another frame; it stops once the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollToClamped(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A down while a fling is still moving becomes a drag at once, so touching to stop
                // the list is not delivered to a child as a tap.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Restarting lastX at the slop crossing keeps the slop distance out of the
                    // first scroll step.
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns true for every event, so the gesture keeps arriving here even when no child took
        // the down.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Asks the ancestors not to intercept, so an enclosing scrolling parent cannot
                    // take over a sideways drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // For example, when the finger moves left from 100 to 85, scrollX grows by 15
                    // and the content follows the finger.
                    scrollToClamped(getScrollX() + (int) (lastX - ev.getX()));
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity is in px per second and is negated, because a finger moving right
                    // must lower scrollX; the fling is bounded by 0 and the scroll maximum.
                    velocityTracker.computeCurrentVelocity(1000);
                    scroller.fling(getScrollX(), 0, (int) -velocityTracker.getXVelocity(), 0,
                            0, Math.max(0, contentWidth - getWidth()), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    // Adding scrollX turns a touch point into content coordinates, which child
                    // bounds use; y needs no offset because the vertical scroll is always 0.
                    clickItemAt((int) ev.getX() + getScrollX(), (int) ev.getY());
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Up falls through to here, so both up and cancel end the drag and release the
                // tracker.
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    private void clickItemAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // Index i serves as the adapter position and item id key, since fillChildren adds
                // one child per position in order; touches on padding or past the last child click
                // nothing.
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
