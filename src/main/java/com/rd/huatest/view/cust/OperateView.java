/*
 * Runs an editing surface: a background bitmap stretched to a square of screen width, with a stack
 * of ImageObject items drawn over it in list order. The layout methods (the setmPic variants,
 * setmPic2 and addSeal) turn bitmaps into items through OperateUtils and hand each one to addItem,
 * which applies the multi-add flag and the picture scale. onTouchEvent sends one-finger events to
 * select, delete, drag or corner resize-and-rotate, and two-finger events to pinch and twist. Both
 * touch paths share the start distance, start scale, start rotation and angle fields that the
 * press sets. Every touch event ends in invalidate, and onDraw paints the background, then the
 * items, then the selected item's icons.
 */
package com.rd.huatest.view.cust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.rd.huatest.application.MyApplication;
import com.rd.huatest.entity.SenceEntity;
import com.rd.huatest.entity.ShowVO;
import com.rd.huatest.util.DensityUtils;
import com.rd.huatest.util.LogUtils;
import com.rd.huatest.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The list order is the z-order: index 0 is drawn first and lies at the bottom, and a pressed item
 * is moved to the end so it draws on top and is hit first next time.
 */
public class OperateView extends View {
    public static final double ZOOM_STEP = 0.01;
    public static final double ROTATION_STEP = 2;
    private OnEditClickListener onEditClickListener;
    MyListener myListener;
    public static final float CANVAS_SCALE_MIN = 0.25f;
    public static final float CANVAS_SCALE_MAX = 3f;
    /**
     * Items in drawing order; hit tests walk it from the end so the topmost item wins. Every
     * layout method clears it before adding, and addItem clears it too while multi-add is off.
     */
    private List<ImageObject> imgLists = new ArrayList<>();

    private Context mContext;

    private Paint paint = new Paint();
    private Bitmap bgBmp;
    float mLastPressX;
    float mLastPressY;
    /**
     * Scale that addItem gives each non-text item as it is added; text items keep whatever scale
     * they already carry. It starts at 1 and changing it does not touch items already in the list.
     */
    private float picScale = 1;
    /**
     * While false, addItem empties the list first, so the view holds at most one item. A
     * multi-slot layout needs it true to keep more than its last picture.
     */
    private boolean isMultiAdd;
    /**
     * Bounds of the stretched background, anchored at (0, 0). onDraw clips to it, and a one-finger
     * drag rejects any step that would take an item's position outside it.
     */
    private Rect mCanvasLimits;

    /**
     * The bitmap first goes through ImageUtil.setImgSize with the screen width as both bounds. It
     * is then stretched by separate x and y factors so it comes out about the screen width on both
     * sides. Example: on a 1080 px wide screen, a 540 by 720 result gives factors 2.0 and 1.5 and
     * a 1080 by 1080 background.
     */
    public OperateView(Context mContext, Bitmap bmp) {
        super(mContext);
        this.mContext = mContext;
        bgBmp = ImageUtil.setImgSize(bmp, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        int width = bgBmp.getWidth();
        int height = bgBmp.getHeight();
        int newWidth = ScreenUtils.getScreenWidth();
        int newHeight = ScreenUtils.getScreenWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bgBmp = Bitmap.createBitmap(bgBmp, 0, 0, width, height, matrix, true);
        newWidth = bgBmp.getWidth();
        newHeight = bgBmp.getHeight();
        // The clip rectangle is taken from the bitmap actually produced, so any rounding in
        // createBitmap is carried into the drag bounds as well.
        mCanvasLimits = new Rect(0, 0, newWidth, newHeight);
    }

    /**
     * Only affects items added later through addItem; items already on screen keep their scale.
     */
    public void setPicScale(float picScale) {
        this.picScale = picScale;
    }

    public void setMultiAdd(boolean multiAdd) {
        isMultiAdd = multiAdd;
    }

    /**
     * Uses the same stretch as the constructor but skips setImgSize, so the given bitmap is scaled
     * straight to a square of screen width. Example: a 720 by 1280 bitmap on a 1080 px screen gets
     * factors 1.5 and 0.84375. The clip bounds are then reset from the result and the view
     * redraws.
     */
    public void setBgBmp(Bitmap bgBmp) {
        this.bgBmp = bgBmp;
        int width = this.bgBmp.getWidth();
        int height = this.bgBmp.getHeight();
        int newWidth = ScreenUtils.getScreenWidth();
        int newHeight = ScreenUtils.getScreenWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        this.bgBmp = Bitmap.createBitmap(this.bgBmp, 0, 0, width, height, matrix, true);
        newWidth = this.bgBmp.getWidth();
        newHeight = this.bgBmp.getHeight();
        mCanvasLimits = new Rect(0, 0, newWidth, newHeight);
        invalidate();
    }

    /**
     * A null item is ignored. The new item goes to the end of the list, which makes it the topmost
     * for drawing and hit testing, and every item already present is deselected first. Its own
     * selection state is left as the caller set it.
     */
    public void addItem(ImageObject item) {
        if (item == null) return;
        // With multi-add off this drops every earlier item, including ones a layout method placed
        // moments before.
        if (!isMultiAdd && imgLists != null) {
            imgLists.clear();
        }
        // Text items skip picScale, so their size comes only from what the caller set on them.
        if (!item.isTextObject) {
            item.setScale(picScale);
        }
        for (int i = 0; i < imgLists.size(); i++) {
            ImageObject item1 = imgLists.get(i);
            item1.setSelected(false);
        }
        imgLists.add(item);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background and items are drawn inside the clip so nothing spills past the
        // background. The clip is undone before the icons are drawn, so the handles of a selected
        // item near an edge stay visible beyond it.
        int saveCount = canvas.save();
        canvas.clipRect(mCanvasLimits);
        canvas.drawBitmap(bgBmp, 0, 0, paint);
        drawImages(canvas);
        canvas.restoreToCount(saveCount);
        // Icons are drawn after every item, so a selected item's handles sit above all other
        // items, including ones stacked above it.
        for (ImageObject item1 : imgLists) {
            if (item1 != null && item1.isSelected()) {
                item1.drawIcon(canvas);
            }
        }
    }

    /**
     * Returns the stretched bitmap, not the one that was passed in.
     */
    public Bitmap getBgBmp() {
        return bgBmp;
    }

    /**
     * Deselects the first selected item so the next onDraw paints no icons. The item list and the
     * background are left as they are.
     */
    public void save() {
        ImageObject sel = getSelected();
        if (sel != null) {
            sel.setSelected(false);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The path is chosen per event by pointer count, so one gesture can switch paths midway:
        // after a second finger lifts, the next MOVE has one pointer and goes back to the
        // one-finger handler. POINTER_DOWN and POINTER_UP events count the finger going down or
        // up, so they always reach the two-finger handler.
        if (ev.getPointerCount() == 1) {
            handleSingleTouchManipulateEvent(ev);
        } else {
            handleMultiTouchManipulateEvent(ev);
        }
        // Every event triggers a redraw, whether or not anything changed.
        invalidate();
        super.onTouchEvent(ev);
        // Returning true, whatever super returned, keeps the rest of the gesture's events coming
        // to this view.
        return true;
    }

    /**
     * Pinch and twist the selected item using pointers 0 and 1 only; any further fingers are
     * ignored. POINTER_DOWN stores the baseline and each MOVE compares the current pair against
     * it, so a MOVE with no POINTER_DOWN earlier in the gesture uses whatever baseline was last
     * stored.
     */
    private void handleMultiTouchManipulateEvent(MotionEvent event) {
        final int action = event.getAction();
        float mid;
        // For POINTER_DOWN and POINTER_UP, getAction carries the pointer index in its upper bits,
        // so it is masked before the switch.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                float x0 = event.getX(0);
                float x1 = event.getX(1);
                float y0 = event.getY(0);
                float y1 = event.getY(1);
                float xx = x1 - x0;
                float yy = y1 - y0;
                diff = (float) Math.sqrt(xx * xx + yy * yy);
                mStartDistance = diff;
                // atan2 takes the x difference first, so the angle is measured from the y axis.
                // MOVE uses the same argument order, so only the change in angle matters. Example:
                // fingers 100 px apart side by side give 90 degrees.
                float radians = (float) Math.atan2(xx, yy);
                float degree = (float) Math.toDegrees(radians);
                mPrevRot = degree;
                // The baseline scale and rotation come from the first selected item. With none
                // selected they keep their earlier values, and MOVE then changes nothing because
                // it also needs a selected item.
                for (ImageObject item1 : imgLists) {
                    if (item1.isSelected()) {
                        mStartScale = item1.getScale();
                        mStartRot = item1.getRotation();
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                x0 = event.getX(0);
                x1 = event.getX(1);
                y0 = event.getY(0);
                y1 = event.getY(1);
                xx = x1 - x0;
                yy = y1 - y0;
                diff = (float) Math.sqrt(xx * xx + yy * yy);
                // The new scale is the start scale times the ratio of the current finger distance
                // to the start distance. Example: fingers 200 px apart at the press on an item at
                // scale 1.0, now 300 px apart, give 1.5.
                mid = diff / mStartDistance;
                mid *= mStartScale;
                radians = (float) Math.atan2(xx, yy);
                degree = (float) Math.toDegrees(radians);
                rot = degree;
                float delta_rotate = mPrevRot - degree;
                for (ImageObject item1 : imgLists) {
                    // Only the first selected item is touched, and only while the scale stays
                    // strictly between 0.1 and 10. Outside that range the event changes neither
                    // scale nor rotation.
                    if (item1.isSelected() && (mid < 10f && mid > 0.1f)) {
                        delta_rotate = mStartRot + delta_rotate;
                        delta_rotate /= 1.0f;
                        // The target rotation is the start rotation plus the angle change, rounded
                        // to whole degrees. Example: start rotation 5, angle 90 at the press and
                        // 80.4 now give 5 + 9.6 = 14.6, rounded to 15.
                        int count_delta_rotate = Math.round(delta_rotate);
                        delta_rotate = (float) count_delta_rotate * 1.0f;
                        float delta_zoom = mid - item1.getScale();
                        // Each event applies either the scale or the rotation, never both; the
                        // scale wins when twice the scale change exceeds the change in degrees.
                        // Example: going from 1.0 to 1.5 counts as 1.0, so a target 0.4 degrees
                        // from the current rotation loses and the item is scaled. With the same
                        // pinch, a 3 degree turn rotates it instead.
                        if (Math.abs(delta_zoom * 2d) > Math.abs(delta_rotate - item1.getRotation())) {
                            item1.setScale(mid);
                        } else {
                            // Java's % keeps the sign of the dividend, so the stored rotation
                            // stays within -360 to 360 exclusive.
                            item1.setRotation(delta_rotate % 360);
                        }
                        // Returns once one item has been handled, so the break below is reached
                        // only when no item qualified.
                        return;
                    }
                }
                break;

            // The finger left on the item carries the drag on from where it is now.
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                // mPreviousPos is not updated while two fingers are down. Without this, the next
                // one-finger MOVE would take its delta from the last one-finger position and the
                // item would jump; if the first finger is the one lifted, the jump is the whole
                // gap between the fingers.
                mPreviousPos.set((int) event.getX(keep), (int) event.getY(keep));
                break;
        }
    }


    /**
     * Scans in drawing order and returns the first selected item, or null. After a press at most
     * one item is selected, and the delete, drag and resize paths all act on the item returned
     * here.
     */
    public ImageObject getSelected() {
        for (ImageObject item1 : imgLists) {
            if (item1.isSelected()) {
                return item1;
            }
        }
        return null;
    }

    /**
     * Returns the bottom-most item, or null when the list is empty. A press moves its item to the
     * end, so this is not necessarily the first item that was added.
     */
    public ImageObject getFirst() {
        if (imgLists != null && imgLists.size() > 0) {
            return imgLists.get(0);
        }
        return null;
    }

    /**
     * Most recent finger or corner distance in px; both touch handlers write it.
     */
    float diff;
    /**
     * Distance at the press. MOVE divides by it, so the scale is relative to where the gesture
     * began.
     */
    private float mStartDistance;
    /**
     * Item scale, item rotation and finger angle in degrees, captured at the press. The one-finger
     * corner path and the two-finger path share them, and whichever ran last set them.
     */
    private float mStartScale;
    private float mStartRot;
    private float mPrevRot;
    /**
     * True from a press on an item's body until ACTION_UP; MOVE drags only while it is set.
     */
    private boolean mMovedSinceDown;
    /**
     * True from a press on corner 3 of the selected item until ACTION_UP; it turns on corner
     * resize and rotate in MOVE. A press sets at most one of these two flags.
     */
    private boolean mResizeAndRotateSinceDown;
    /**
     * Last angle computed by a MOVE, in degrees; both handlers write it.
     */
    float rot;
    private boolean mResizeAndRotate;
    /**
     * Last pointer position in whole pixels, used for dragging. Each MOVE computes its delta from
     * it, and the press and POINTER_UP reset it.
     */
    private Point mPreviousPos = new Point(0, 0);
    /**
     * Time in ms of the last press that hit an item, used to spot a second press within 300 ms.
     * Presses on empty space leave it unchanged.
     */
    private long selectTime;

    /**
     * The press decides what the gesture does: delete, corner resize and rotate, drag, or nothing.
     * MOVE then follows whichever flag the press set, and UP clears both. The action is not masked
     * here; with one pointer it carries no pointer index.
     */
    private void handleSingleTouchManipulateEvent(MotionEvent ev) {
        int index = -1;
        // corner 1 deletes the item, corner 3 resizes and rotates it
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Both flags are cleared first, so after a press that hits nothing, MOVE does
                // nothing.
                mMovedSinceDown = false;
                mResizeAndRotateSinceDown = false;
                // Searches from the end of the list, so where items overlap the topmost one is
                // picked. A press on the corner 1 or corner 3 area counts as a hit even where
                // contains returns false.
                for (int i = imgLists.size() - 1; i >= 0; i--) {
                    ImageObject item = imgLists.get(i);
                    if (item.contains(ev.getX(), ev.getY())
                            || item.pointOnCorner(ev.getX(), ev.getY(), 3)
                            || item.pointOnCorner(ev.getX(), ev.getY(), 1)) {
                        item.setSelected(true);
                        // Moving the hit item to the end raises it above the others for drawing
                        // and later hit tests, and index then points at its new slot.
                        imgLists.remove(i);
                        imgLists.add(item);
                        index = imgLists.size() - 1;
                        long time_click = System.currentTimeMillis();
                        long elapsed = time_click - selectTime;
                        // Any two hits within 300 ms count as a double press, even on different
                        // items. The listener is called only when the item that getSelected
                        // returns is a text object.
                        if (elapsed < 300) {
                            if (myListener != null) {
                                if (getSelected().isTextObject()) {
                                    myListener.onClick(((TextObject) getSelected()));
                                }
                            }
                        }
                        // Updated on every hit, so a third quick press also counts as a double
                        // press together with the second.
                        selectTime = time_click;
                        break;
                    }
                }
                if (index < 0) {
                    for (int i = imgLists.size() - 1; i >= 0; i--) {
                        ImageObject item = imgLists.get(i);
                        if (item.contains(ev.getX(), ev.getY())
                                || item.pointOnCorner(ev.getX(), ev.getY(), 3)
                                || item.pointOnCorner(ev.getX(), ev.getY(), 1)) {
                            item.setSelected(true);
                            imgLists.remove(i);
                            imgLists.add(item);
                            index = imgLists.size() - 1;
                            break;
                        }
                    }
                }
                // Every item except the one just hit is deselected. When nothing was hit, index
                // stays -1, so all items lose their selection and no icons are drawn.
                for (int i = 0; i < imgLists.size(); i++) {
                    ImageObject item1 = imgLists.get(i);
                    if (i != index) {
                        item1.setSelected(false);
                    }
                }
                ImageObject item = getSelected();
                if (item != null) {
                    // Corner 1 is checked before corner 3 and before the body, so a point inside
                    // both a corner area and the body counts as that corner.
                    if (item.pointOnCorner(ev.getX(), ev.getY(), 1)) {
                        // The removal happens on the press itself. Neither MOVE flag is set, so
                        // the rest of the gesture does nothing.
                        imgLists.remove(item);
                    } else if (item.pointOnCorner(ev.getX(), ev.getY(), 3)) {
                        mResizeAndRotateSinceDown = true;
                        float xx = ev.getX();
                        float yy = ev.getY();
                        // The baseline is the distance and angle from the point that
                        // item.getPoint() returns to the finger. Dragging the corner away from
                        // that point grows the item, and circling it turns the item.
                        float x0 = xx - item.getPoint().x;
                        float y0 = yy - item.getPoint().y;
                        diff = (float) Math.sqrt(x0 * x0 + y0 * y0);
                        mStartDistance = diff;
                        float radians = (float) Math.atan2(x0, y0);
                        float degree = (float) Math.toDegrees(radians);
                        mPrevRot = degree;
                        mStartScale = item.getScale();
                        mStartRot = item.getRotation();
                    } else {
                        if (item.contains(ev.getX(), ev.getY())) {
                            mMovedSinceDown = true;
                            // Stored as integers, so drags move in whole-pixel steps.
                            mPreviousPos.x = (int) ev.getX();
                            mPreviousPos.y = (int) ev.getY();
                        }
                    }
                }

                break;

            // Ends any drag or corner gesture. The selection stays, so the icons remain visible
            // after the finger lifts.
            case MotionEvent.ACTION_UP:
                mMovedSinceDown = false;
                mResizeAndRotateSinceDown = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (mMovedSinceDown) {
                    // Example: previous position (500, 300) and finger now at (512, 296) give a
                    // delta of (12, -4). The previous position becomes (512, 296) whether or not
                    // the move is allowed.
                    int newx = (int) ev.getX();
                    int newy = (int) ev.getY();
                    int deltax = newx - mPreviousPos.x;
                    int deltay = newy - mPreviousPos.y;
                    // Updated before the bounds check, so a rejected step is dropped rather than
                    // saved up for a later event. A null position also drops the step.
                    mPreviousPos.x = newx;
                    mPreviousPos.y = newy;
                    item = getSelected();
                    Point pos = item.getPosition();
                    if (pos != null) {
                        int x = pos.x;
                        int y = pos.y;
                        // The move is accepted only if the new position stays inside the
                        // background bounds on both axes, edges included; otherwise neither axis
                        // moves. Example: with bounds 0 to 1080 and x at 1075, a delta of +10
                        // gives 1085 and the whole step is skipped, while +5 gives exactly 1080
                        // and is allowed.
                        if (pos.x + deltax >= mCanvasLimits.left && pos.x + deltax <= mCanvasLimits.right && pos.y + deltay >= mCanvasLimits.top && pos.y + deltay <= mCanvasLimits.bottom) {
                            item.moveBy(deltax, deltay);
                        }
                    }
                }
                // Uses the same scale-or-rotate rule as the two-finger MOVE, but measures distance
                // and angle from item.getPoint() to the single finger. Example: pressed 100 px
                // from that point at scale 1.0, a finger now 150 px away gives a target scale of
                // 1.5.
                if (mResizeAndRotateSinceDown) {
                    item = getSelected();
                    float xx = ev.getX();
                    float yy = ev.getY();
                    float x0 = xx - item.getPoint().x;
                    float y0 = yy - item.getPoint().y;
                    diff = (float) Math.sqrt(x0 * x0 + y0 * y0);
                    float mid = diff / mStartDistance;
                    mid *= mStartScale;
                    float radians = (float) Math.atan2(x0, y0);
                    float degree = (float) Math.toDegrees(radians);
                    rot = degree;
                    float delta_rotate = mPrevRot - degree;
                    // Outside the open range 0.1 to 10 the event is ignored. Dragging right onto
                    // the point, where the distance nears zero, therefore leaves the item at its
                    // last accepted size.
                    if (mid < 10f && mid > 0.1f) {
                        delta_rotate = mStartRot + delta_rotate;
                        delta_rotate /= 1.0f;
                        int count_delta_rotate = Math.round(delta_rotate);
                        delta_rotate = (float) count_delta_rotate * 1.0f;
                        float delta_zoom = mid - item.getScale();
                        // The item is scaled when twice the scale change exceeds the change in
                        // degrees, and otherwise rotated; one event never does both.
                        if (Math.abs(delta_zoom * 2d) > Math.abs(delta_rotate - item.getRotation())) {
                            item.setScale(mid);
                        } else {
                            item.setRotation(delta_rotate % 360);
                        }
                    }
                }
                break;
        }

        // Clears any long-press check the View has pending, after every one-finger event.
        cancelLongPress();
    }

    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        float degree = (float) Math.toDegrees(radians);
        LogUtils.e("roate:" + degree);
        return degree;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public interface OnEditClickListener {
        void OnEditClick(int index);
    }

    /**
     * Draws in list order, so later items cover earlier ones; null entries are skipped.
     */
    private void drawImages(Canvas canvas) {
        for (ImageObject item : imgLists) {
            if (item != null) {
                item.draw(canvas);
            }
        }
    }

    /**
     * The listener receives the text item on a second press within 300 ms; passing null turns that
     * off.
     */
    public void setOnListener(MyListener back) {
        myListener = back;
    }


    public interface MyListener {
        void onClick(TextObject textObject);
    }

    /**
     * Replaces every item with one picture. The size field read from visualBean depends on shape:
     * wider than tall uses getBannerWidth, square uses getSquareWitch, and taller than wide uses
     * getVerticalWitch. That size goes through DensityUtils.dp2px and serves as both bounds for
     * ImageUtil.setImgSize.
     */
    public void setmPic(Bitmap mPic, ShowVO visualBean, OperateUtils operateUtils) {

        imgLists.clear();
        int width = getWidth();
        int height = getHeight();
        int size;
        if (mPic.getWidth() > mPic.getHeight()) {
            size = visualBean.getBannerWidth();
        } else if (mPic.getWidth() == mPic.getHeight()) {
            size = visualBean.getSquareWitch();
        } else {
            size = visualBean.getVerticalWitch();
        }
        Bitmap mBitmap = ImageUtil.setImgSize(mPic, DensityUtils.dp2px(MyApplication.getInstance(), size), DensityUtils.dp2px(MyApplication.getInstance(), size));
        // The stored coordinates, after dp2px, are treated as the top-left corner, and half the
        // sized bitmap's width and height are added to get the point passed to getImageObjectNew.
        // Example: if x comes out as 60 px and the bitmap is 300 px wide, the point is at 210.
        ImageObject object = operateUtils.getImageObjectNew(mBitmap, DensityUtils.dp2px(MyApplication.getInstance(), visualBean.getX_coordinate()) + mBitmap.getWidth() / 2, DensityUtils.dp2px(MyApplication.getInstance(), visualBean.getY_coordinate()) + mBitmap.getHeight() / 2, 0);
        addItem(object);
    }

    /**
     * Unlike the layout methods, this does not clear the list itself; whether earlier items
     * survive depends on the multi-add flag that addItem checks. The picture is not resized. It
     * goes to the middle of the view, which is (0, 0) until the view has been laid out.
     */
    public void addSeal(Bitmap mPic, OperateUtils operateUtils) {

        int width = getWidth();
        int height = getHeight();
        ImageObject object = operateUtils.getImageObjectNew(mPic, width / 2, height / 2, 0);
        addItem(object);
    }

    /**
     * Replaces every item with one picture, sized against half the entity's width and half its
     * height.
     */
    public void setmPic2(Bitmap mPic, SenceEntity senceEntity, OperateUtils operateUtils) {

        imgLists.clear();
        int width = getWidth();
        int height = getHeight();
        Bitmap mBitmap = ImageUtil.setImgSize(mPic, senceEntity.getWidth() / 2, senceEntity.getHeight() / 2);
        // The entity coordinate is the top-left corner in px. Adding half the bitmap size converts
        // it to the centre point that getImageObjectNew is given.
        int x = senceEntity.getXcoordinate() + mBitmap.getWidth() / 2;
        int y = senceEntity.getYcoordinate() + mBitmap.getHeight() / 2;
        // If the point plus the full bitmap width passes the view's right edge, the stored
        // position is dropped and the picture goes to the middle of the view on both axes.
        // Example: view 1080 wide, entity x 900 and a bitmap 300 wide give x = 1050; 1050 + 300 >
        // 1080, so x becomes 540 and y becomes height / 2. The vertical position is not checked on
        // its own.
        if (x + mBitmap.getWidth() > width) {
            x = width / 2;
            y = height / 2;
        }
        ImageObject object = operateUtils.getImageObjectNew(mBitmap, x, y, 0);
        addItem(object);
    }


    /**
     * Lays out up to six pictures according to productType. Each case clears the list, sizes each
     * picture into its slot's box with ImageUtil.setImgSize, passes it through
     * ImageUtil.tintBitmap with Color.WHITE, and adds an item at the slot's point with the slot
     * number as the last argument. Pictures beyond a case's slots are skipped, and missing ones
     * leave slots empty. Because addItem clears the list while multi-add is off, only the last
     * picture stays unless setMultiAdd(true) was called.
     */
    public void setmPic(List<Bitmap> mPicList, int productType, OperateUtils operateUtils) {

        // Box sizes and points come from the view's current size, so before layout every box bound
        // is 0. The examples below use a 1080 by 800 view and assume each picture comes back
        // filling its box.
        int width = getWidth();
        int height = getHeight();
        switch (productType) {
            // One picture, sized against the whole view and placed at its middle. mPicList must
            // hold at least one bitmap, or get(0) throws.
            case 0:
                imgLists.clear();
                Bitmap mBitmap = mPicList.get(0);
                mBitmap = ImageUtil.setImgSize(mBitmap, width, height);
                mBitmap = ImageUtil.tintBitmap(mBitmap, Color.WHITE);
                ImageObject object = operateUtils.getImageObjectNew(mBitmap, width / 2, height / 2, 0);

                addItem(object);
                break;
            // Two half-size boxes side by side on the vertical centre line: slot 0 against the
            // right edge, slot 1 with its right edge at the middle. Example: 540 by 400 boxes land
            // at (810, 400) and (270, 400). Only slots 0 and 1 are used.
            case 1:
                imgLists.clear();
                for (int i = 0; i < mPicList.size(); i++) {
                    Bitmap mBitmapLeft = mPicList.get(i);
                    mBitmapLeft = ImageUtil.setImgSize(mBitmapLeft, width / 2, height / 2);
                    mBitmapLeft = ImageUtil.tintBitmap(mBitmapLeft, Color.WHITE);
                    ImageObject object_left = null;
                    if (i == 0) {
                        object_left = operateUtils.getImageObjectNew(mBitmapLeft, width - mBitmapLeft.getWidth() / 2, (height - mBitmapLeft.getHeight()) / 2 + mBitmapLeft.getHeight() / 2, i);
                    } else if (i == 1) {
                        object_left = operateUtils.getImageObjectNew(mBitmapLeft, width / 2 - mBitmapLeft.getWidth() / 2, (height - mBitmapLeft.getHeight()) / 2 + mBitmapLeft.getHeight() / 2, i);
                    }
                    if (null != object_left)
                        addItem(object_left);
                }
                break;
            // Two half-size boxes centred horizontally and stacked. mHeight counts loop passes and
            // multiplies the box height. Example: (540, 200) and then (540, 600).
            case 2:
                imgLists.clear();
                int mHeight = 0;
                for (int i = 0; i < mPicList.size(); i++) {
                    Bitmap mBitmapUp = mPicList.get(i);
                    mBitmapUp = ImageUtil.setImgSize(mBitmapUp, width / 2, height / 2);
                    mBitmapUp = ImageUtil.tintBitmap(mBitmapUp, Color.WHITE);
                    ImageObject object_up = null;
                    if (i == 0) {
                        object_up = operateUtils.getImageObjectNew(mBitmapUp, (width - mBitmapUp.getWidth()) / 2 + mBitmapUp.getWidth() / 2, mBitmapUp.getHeight() * mHeight + mBitmapUp.getHeight() / 2, i);
                    } else if (i == 1) {
                        object_up = operateUtils.getImageObjectNew(mBitmapUp, (width - mBitmapUp.getWidth()) / 2 + mBitmapUp.getWidth() / 2, mBitmapUp.getHeight() * mHeight + mBitmapUp.getHeight() / 2, i);
                    }
                    if (null != object_up)
                        addItem(object_up);
                    mHeight ++;
                }
                break;
            // Slot 0 fills the right half at full height; slots 1 and 2 are half-size boxes
            // stacked in the left half. Example: (810, 400), (270, 200), (270, 600).
            case 3:
                int mIndex = 0;
                imgLists.clear();
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex == 0) {
                        Bitmap mBitmapLeft = mBitmapPic;
                        mBitmapLeft = ImageUtil.setImgSize(mBitmapLeft, width / 2, height);
                        mBitmapLeft = ImageUtil.tintBitmap(mBitmapLeft, Color.WHITE);
                        ImageObject object_left = operateUtils.getImageObjectNew(mBitmapLeft, width / 2 + mBitmapLeft.getWidth() / 2, (height - mBitmapLeft.getHeight()) / 2 + mBitmapLeft.getHeight() / 2, mIndex);

                        addItem(object_left);
                    } else if (mIndex == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 2, height / 2);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, mBitmapRightUp.getWidth() / 2, mBitmapRightUp.getHeight() / 2, mIndex);

                        addItem(object_right_up);
                    } else if (mIndex == 2) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, height / 2);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, mBitmapRightDown.getWidth() / 2, mBitmapRightDown.getHeight() +mBitmapRightDown.getHeight()/ 2, mIndex);
                        addItem(object_right_down);
                    }
                    mIndex++;
                }
                break;
            // The right half is filled as in case 3. The left half holds squares of 0.4 and 0.6 of
            // the height, centred across that half and stacked so their heights add up to the view
            // height. Example: the 320 square sits at (270, 160) and the 480 square at (270, 560).
            case 4:
                imgLists.clear();
                int mIndex4 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex4 == 0) {
                        Bitmap mBitmapLeft = mBitmapPic;
                        mBitmapLeft = ImageUtil.setImgSize(mBitmapLeft, width / 2, height);
                        mBitmapLeft = ImageUtil.tintBitmap(mBitmapLeft, Color.WHITE);
                        ImageObject object_left = operateUtils.getImageObjectNew(mBitmapLeft, width / 2 + mBitmapLeft.getWidth() / 2, (height - mBitmapLeft.getHeight()) / 2 + mBitmapLeft.getHeight() / 2, mIndex4);

                        addItem(object_left);
                    } else if (mIndex4 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - (int) (height * 0.4)) / 2 + mBitmapRightUp.getWidth() / 2, mBitmapRightUp.getHeight() / 2, mIndex4);

                        addItem(object_right_up);
                    } else if (mIndex4 == 2) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - (int) (height * 0.6)) / 2 + mBitmapRightDown.getWidth() / 2, (int) (height * 0.4) + mBitmapRightDown.getHeight() / 2, mIndex4);

                        addItem(object_right_down);
                    }
                    mIndex4++;
                }
                break;
            // Same as case 4 with the squares swapped: the 0.6 square on top at (270, 240) and the
            // 0.4 square under it at (270, 640), next to the full-height right half.
            case 5:
                imgLists.clear();
                int mIndex5 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex5 == 0) {
                        Bitmap mBitmapLeft = mBitmapPic;
                        mBitmapLeft = ImageUtil.setImgSize(mBitmapLeft, width / 2, height);
                        mBitmapLeft = ImageUtil.tintBitmap(mBitmapLeft, Color.WHITE);
                        ImageObject object_left = operateUtils.getImageObjectNew(mBitmapLeft, width / 2 + mBitmapLeft.getWidth() / 2, (height - mBitmapLeft.getHeight()) / 2 + mBitmapLeft.getHeight() / 2, mIndex5);

                        addItem(object_left);
                    } else if (mIndex5 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - (int) (height * 0.6)) / 2 + mBitmapRightUp.getWidth() / 2, mBitmapRightUp.getHeight() / 2, mIndex5);

                        addItem(object_right_up);
                    } else if (mIndex5 == 2) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - (int) (height * 0.4)) / 2 + mBitmapRightDown.getWidth() / 2, (int) (height * 0.6) + mBitmapRightDown.getHeight() / 2, mIndex5);

                        addItem(object_right_down);
                    }
                    mIndex5++;
                }
                break;
            // Mirror of case 3: slots 0 and 1 are half-size boxes stacked in the right half, and
            // slot 2 fills the left half. Example: (810, 200), (810, 600), (270, 400).
            case 6:
                imgLists.clear();
                int mIndex6 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex6 == 0) {
                        Bitmap mBitmapLeft = mBitmapPic;
                        mBitmapLeft = ImageUtil.setImgSize(mBitmapLeft, width / 2, height / 2);
                        mBitmapLeft = ImageUtil.tintBitmap(mBitmapLeft, Color.WHITE);
                        ImageObject object_left = operateUtils.getImageObjectNew(mBitmapLeft, width / 2 + mBitmapLeft.getWidth() / 2, mBitmapLeft.getHeight() / 2, mIndex6);

                        addItem(object_left);
                    } else if (mIndex6 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 2, height / 2);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, width / 2 + mBitmapRightUp.getWidth() / 2, height / 2 + mBitmapRightUp.getHeight() / 2, mIndex6);

                        addItem(object_right_up);
                    } else if (mIndex6 == 2) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, height);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, mBitmapRightDown.getWidth() / 2, (height - mBitmapRightDown.getHeight()) / 2 + mBitmapRightDown.getHeight() / 2, mIndex6);

                        addItem(object_right_down);
                    }
                    mIndex6++;
                }
                break;
            // Mirror of case 4: the 0.4 and 0.6 squares are stacked in the right half, and slot 2
            // fills the left half. Example: (810, 160), (810, 560), (270, 400).
            case 7:
                imgLists.clear();
                int mIndex7 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex7 == 0) {
                        Bitmap mBitmapLeft = mBitmapPic;
                        mBitmapLeft = ImageUtil.setImgSize(mBitmapLeft, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapLeft = ImageUtil.tintBitmap(mBitmapLeft, Color.WHITE);
                        ImageObject object_left = operateUtils.getImageObjectNew(mBitmapLeft, (width / 2 - (int) (height * 0.4)) / 2 + width / 2 + mBitmapLeft.getWidth() / 2, mBitmapLeft.getHeight() / 2, mIndex7);

                        addItem(object_left);
                    } else if (mIndex7 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - (int) (height * 0.6)) / 2 + width / 2 + mBitmapRightUp.getWidth() / 2, (int) (height * 0.4) + mBitmapRightUp.getHeight() / 2, mIndex7);

                        addItem(object_right_up);
                    } else if (mIndex7 == 2) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, height);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, mBitmapRightDown.getWidth() / 2, (height - mBitmapRightDown.getHeight()) / 2 + mBitmapRightDown.getHeight() / 2, mIndex7);

                        addItem(object_right_down);
                    }
                    mIndex7++;
                }
                break;
            // Mirror of case 5: the 0.6 square over the 0.4 square in the right half, and slot 2
            // in the left half. Example: (810, 240), (810, 640), (270, 400).
            case 8:
                imgLists.clear();
                int mIndex8 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex8 == 0) {
                        Bitmap mBitmapLeft = mBitmapPic;
                        mBitmapLeft = ImageUtil.setImgSize(mBitmapLeft, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapLeft = ImageUtil.tintBitmap(mBitmapLeft, Color.WHITE);
                        ImageObject object_left = operateUtils.getImageObjectNew(mBitmapLeft, (width / 2 - (int) (height * 0.6)) / 2 + width / 2 + mBitmapLeft.getWidth() / 2, mBitmapLeft.getHeight() / 2, mIndex8);

                        addItem(object_left);
                    } else if (mIndex8 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - (int) (height * 0.4)) / 2 + width / 2 + mBitmapRightUp.getWidth() / 2, (int) (height * 0.6) + mBitmapRightUp.getHeight() / 2, mIndex8);

                        addItem(object_right_up);
                    } else if (mIndex8 == 2) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, height);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, mBitmapRightDown.getWidth() / 2, (height - mBitmapRightDown.getHeight()) / 2 + mBitmapRightDown.getHeight() / 2, mIndex8);

                        addItem(object_right_down);
                    }
                    mIndex8++;
                }
                break;
            // Four quarters, filled right column first: top right, bottom right, top left, bottom
            // left. Example: (810, 200), (810, 600), (270, 200), (270, 600).
            case 9:
                imgLists.clear();
                int mIndex9 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex9 == 0) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 2, height / 2);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, width / 2 + mBitmapLeftUp.getWidth() / 2, mBitmapLeftUp.getHeight() / 2, mIndex9);

                        addItem(object_left_up);
                    } else if (mIndex9 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 2, height / 2);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, width / 2 + mBitmapRightUp.getWidth() / 2, height / 2 + mBitmapRightUp.getHeight() / 2, mIndex9);

                        addItem(object_right_up);
                    } else if (mIndex9 == 2) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 2, height / 2);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, mBitmapLeftDown.getWidth() / 2, mBitmapLeftDown.getHeight() / 2, mIndex9);

                        addItem(object_left_down);
                    } else if (mIndex9 == 3) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, height / 2);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, mBitmapRightDown.getWidth() / 2, height / 2 + mBitmapRightDown.getHeight() / 2, mIndex9);

                        addItem(object_right_down);
                    }
                    mIndex9++;
                }
                break;
            // Four quarters in another order: top right, top left, bottom left, bottom right.
            // Example: (810, 200), (270, 200), (270, 600), (810, 600).
            case 10:
                imgLists.clear();
                int mIndex10 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex10 == 0) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 2, height / 2);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, width / 2 + mBitmapLeftUp.getWidth() / 2, mBitmapLeftUp.getHeight() / 2, mIndex10);

                        addItem(object_left_up);
                    } else if (mIndex10 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 2, height / 2);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, mBitmapRightUp.getWidth() / 2, mBitmapRightUp.getHeight() / 2, mIndex10);

                        addItem(object_right_up);
                    } else if (mIndex10 == 2) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 2, height / 2);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, mBitmapLeftDown.getWidth() / 2, height / 2 + mBitmapLeftDown.getHeight() / 2, mIndex10);

                        addItem(object_left_down);
                    } else if (mIndex10 == 3) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, height / 2);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, width / 2 + mBitmapRightDown.getWidth() / 2, height / 2 + mBitmapRightDown.getHeight() / 2, mIndex10);

                        addItem(object_right_down);
                    }
                    mIndex10++;
                }
                break;
            // Two columns of squares whose heights each add up to the view height: the right
            // column has 0.6 over 0.4, the left column 0.4 over 0.6. Example: (810, 240), (810,
            // 640), (270, 160), (270, 560).
            case 11:
                imgLists.clear();
                int mIndex11 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex11 == 0) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - (int) (height * 0.6)) / 2 + width / 2 + mBitmapLeftUp.getWidth() / 2, mBitmapLeftUp.getHeight() / 2, mIndex11);

                        addItem(object_left_up);
                    } else if (mIndex11 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - (int) (height * 0.4)) / 2 + width / 2 + mBitmapRightUp.getWidth() / 2, (int) (height * 0.6) + mBitmapRightUp.getHeight() / 2, mIndex11);

                        addItem(object_right_up);
                    } else if (mIndex11 == 2) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - (int) (height * 0.4)) / 2 + mBitmapLeftDown.getWidth() / 2, mBitmapLeftDown.getHeight() / 2, mIndex11);

                        addItem(object_left_down);
                    } else if (mIndex11 == 3) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - (int) (height * 0.6)) / 2 + mBitmapRightDown.getWidth() / 2, (int) (height * 0.4) + mBitmapRightDown.getHeight() / 2, mIndex11);

                        addItem(object_right_down);
                    }
                    mIndex11++;
                }
                break;
            // Opposite of case 11: the right column has 0.4 over 0.6, the left column 0.6 over
            // 0.4. Example: (810, 160), (810, 560), (270, 240), (270, 640).
            case 12:
                imgLists.clear();
                int mIndex12 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex12 == 0) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - (int) (height * 0.4)) / 2 + width / 2 + mBitmapLeftUp.getWidth() / 2, mBitmapLeftUp.getHeight() / 2, mIndex12);

                        addItem(object_left_up);
                    } else if (mIndex12 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - (int) (height * 0.6)) / 2 + width / 2 + mBitmapRightUp.getWidth() / 2, (int) (height * 0.4) + mBitmapRightUp.getHeight() / 2, mIndex12);

                        addItem(object_right_up);
                    } else if (mIndex12 == 2) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - (int) (height * 0.6)) / 2 + mBitmapLeftDown.getWidth() / 2, mBitmapLeftDown.getHeight() / 2, mIndex12);

                        addItem(object_left_down);
                    } else if (mIndex12 == 3) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - (int) (height * 0.4)) / 2 + mBitmapRightDown.getWidth() / 2, (int) (height * 0.6) + mBitmapRightDown.getHeight() / 2, mIndex12);

                        addItem(object_right_down);
                    }
                    mIndex12++;
                }
                break;
            // Slots 0 to 2 are third-size boxes stacked in the right half and centred across it;
            // slot 3 fills the left half. Integer thirds start the rows at 0, 266 and 532 for an
            // 800 px height. Example: (810, 133), (810, 399), (810, 665), (270, 400).
            case 13:
                imgLists.clear();
                int mIndex13 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex13 == 0) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 3, height / 3);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapLeftUp.getWidth() / 2, mBitmapLeftUp.getHeight() / 2, mIndex13);

                        addItem(object_left_up);
                    } else if (mIndex13 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, height / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapRightUp.getWidth() / 2, height / 3 + mBitmapRightUp.getHeight() / 2, mIndex13);

                        addItem(object_right_up);
                    } else if (mIndex13 == 2) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 3, height / 3);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - width / 3) / 2 + width / 2 + mBitmapLeftDown.getWidth() / 2, height / 3 * 2 + mBitmapLeftDown.getHeight() / 2, mIndex13);

                        addItem(object_left_down);
                    } else if (mIndex13 == 3) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, height);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, mBitmapRightDown.getWidth() / 2, (height - mBitmapRightDown.getHeight()) / 2 + mBitmapRightDown.getHeight() / 2, mIndex13);

                        addItem(object_right_down);
                    }
                    mIndex13++;
                }
                break;
            // Mirror of case 13: slot 0 fills the right half, and slots 1 to 3 are third-size
            // boxes stacked in the left half. Example: (810, 400), (270, 133), (270, 399), (270,
            // 665).
            case 14:
                imgLists.clear();
                int mIndex14 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex14 == 0) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, height);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, width / 2 + mBitmapRightDown.getWidth() / 2, (height - mBitmapRightDown.getHeight()) / 2 + mBitmapRightDown.getHeight() / 2, mIndex14);

                        addItem(object_right_down);
                    } else if (mIndex14 == 1) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 3, height / 3);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - width / 3) / 2 + mBitmapLeftUp.getWidth() / 2, mBitmapLeftUp.getHeight() / 2, mIndex14);

                        addItem(object_left_up);
                    } else if (mIndex14 == 2) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, height / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - width / 3) / 2 + mBitmapRightUp.getWidth() / 2, height / 3 + mBitmapRightUp.getHeight() / 2, mIndex14);

                        addItem(object_right_up);
                    } else if (mIndex14 == 3) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 3, height / 3);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - width / 3) / 2 + mBitmapLeftDown.getWidth() / 2, height / 3 * 2 + mBitmapLeftDown.getHeight() / 2, mIndex14);

                        addItem(object_left_down);
                    }
                    mIndex14++;
                }
                break;
            // Slots 0 to 2 are the right-half stack of case 13. Slots 3 and 4 are squares half the
            // view width wide, stacked down the left edge, with the second starting at width / 2.
            // With a 1080 px width those two land at (270, 270) and (270, 810), whatever the
            // height.
            case 15:
                imgLists.clear();
                int mIndex15 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex15 == 0) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 3, height / 3);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - width / 3) / 2 + width / 2 + mBitmapRightDown.getWidth() / 2, mBitmapRightDown.getHeight() / 2, mIndex15);

                        addItem(object_right_down);
                    } else if (mIndex15 == 1) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 3, height / 3);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapLeftUp.getWidth() / 2, height / 3 + mBitmapLeftUp.getHeight() / 2, mIndex15);

                        addItem(object_left_up);
                    } else if (mIndex15 == 2) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, height / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapRightUp.getWidth() / 2, height / 3 * 2 + mBitmapRightUp.getHeight() / 2, mIndex15);

                        addItem(object_right_up);
                    } else if (mIndex15 == 3) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 2, width / 2);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, mBitmapLeftDown.getWidth() / 2, mBitmapLeftDown.getHeight() / 2, mIndex15);

                        addItem(object_left_down);
                    } else if (mIndex15 == 4) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, width / 2);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, mBitmapRightDown.getWidth() / 2, width / 2 + mBitmapRightDown.getHeight() / 2, mIndex15);

                        addItem(object_right_down);
                    }
                    mIndex15++;
                }
                break;
            // The right-half stack of case 13 plus the left column of case 4, a 0.4 square over a
            // 0.6 square. Example: the stack at x 810, then (270, 160) and (270, 560).
            case 16:
                imgLists.clear();
                int mIndex16 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex16 == 0) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 3, height / 3);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - width / 3) / 2 + width / 2 + mBitmapRightDown.getWidth() / 2, mBitmapRightDown.getHeight() / 2, mIndex16);

                        addItem(object_right_down);
                    } else if (mIndex16 == 1) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 3, height / 3);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapLeftUp.getWidth() / 2, height / 3 + mBitmapLeftUp.getHeight() / 2, mIndex16);

                        addItem(object_left_up);
                    } else if (mIndex16 == 2) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, height / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapRightUp.getWidth() / 2, height / 3 * 2 + mBitmapRightUp.getHeight() / 2, mIndex16);

                        addItem(object_right_up);
                    } else if (mIndex16 == 3) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - (int) (height * 0.4)) / 2 + mBitmapLeftDown.getWidth() / 2, mBitmapLeftDown.getHeight() / 2, mIndex16);

                        addItem(object_left_down);
                    } else if (mIndex16 == 4) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - (int) (height * 0.6)) / 2 + mBitmapRightDown.getWidth() / 2, (int) (height * 0.4) + mBitmapRightDown.getHeight() / 2, mIndex16);

                        addItem(object_right_down);
                    }
                    mIndex16++;
                }
                break;
            // The right-half stack plus the left column of case 5, a 0.6 square over a 0.4 square.
            // Example: the stack at x 810, then (270, 240) and (270, 640).
            case 17:
                imgLists.clear();
                int mIndex17 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex17 == 0) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 3, height / 3);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - width / 3) / 2 + width / 2 + mBitmapRightDown.getWidth() / 2, mBitmapRightDown.getHeight() / 2, mIndex17);

                        addItem(object_right_down);
                    } else if (mIndex17 == 1) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 3, height / 3);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapLeftUp.getWidth() / 2, height / 3 + mBitmapLeftUp.getHeight() / 2, mIndex17);

                        addItem(object_left_up);
                    } else if (mIndex17 == 2) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, height / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapRightUp.getWidth() / 2, height / 3 * 2 + mBitmapRightUp.getHeight() / 2, mIndex17);

                        addItem(object_right_up);
                    } else if (mIndex17 == 3) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - (int) (height * 0.6)) / 2 + mBitmapLeftDown.getWidth() / 2, mBitmapLeftDown.getHeight() / 2, mIndex17);

                        addItem(object_left_down);
                    } else if (mIndex17 == 4) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - (int) (height * 0.4)) / 2 + mBitmapRightDown.getWidth() / 2, (int) (height * 0.6) + mBitmapRightDown.getHeight() / 2, mIndex17);

                        addItem(object_right_down);
                    }
                    mIndex17++;
                }
                break;
            // Slots 0 and 1 are half-size boxes stacked in the right half at (810, 200) and (810,
            // 600). Slots 2 to 4 are third-size boxes stacked in the left half at (270, 133),
            // (270, 399) and (270, 665).
            case 18:
                imgLists.clear();
                int mIndex18 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex18 == 0) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 2, height / 2);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, width / 2 + mBitmapRightDown.getWidth() / 2, mBitmapRightDown.getHeight() / 2, mIndex18);

                        addItem(object_right_down);
                    } else if (mIndex18 == 1) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 2, height / 2);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, width / 2 + mBitmapLeftUp.getWidth() / 2, height / 2 + mBitmapLeftUp.getHeight() / 2, mIndex18);

                        addItem(object_left_up);
                    } else if (mIndex18 == 2) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, height / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - width / 3) / 2 + mBitmapRightUp.getWidth() / 2, mBitmapRightUp.getHeight() / 2, mIndex18);

                        addItem(object_right_up);
                    } else if (mIndex18 == 3) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 3, height / 3);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - width / 3) / 2 + mBitmapLeftDown.getWidth() / 2, height / 3 + mBitmapLeftDown.getHeight() / 2, mIndex18);

                        addItem(object_left_down);
                    } else if (mIndex18 == 4) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 3, height / 3);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - width / 3) / 2 + mBitmapRightDown.getWidth() / 2, height / 3 * 2 + mBitmapRightDown.getHeight() / 2, mIndex18);

                        addItem(object_right_down);
                    }
                    mIndex18++;
                }
                break;
            // The right half holds the 0.4 square over the 0.6 square, at (810, 160) and (810,
            // 560). Slots 2 to 4 are the left-half third-size stack at x 270.
            case 19:
                imgLists.clear();
                int mIndex19 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex19 == 0) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - (int) (height * 0.4)) / 2 + width / 2 + mBitmapRightDown.getWidth() / 2, mBitmapRightDown.getHeight() / 2, mIndex19);

                        addItem(object_right_down);
                    } else if (mIndex19 == 1) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - (int) (height * 0.6)) / 2 + width / 2 + mBitmapLeftUp.getWidth() / 2, (int) (height * 0.4) + mBitmapLeftUp.getHeight() / 2, mIndex19);

                        addItem(object_left_up);
                    } else if (mIndex19 == 2) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, height / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - width / 3) / 2 + mBitmapRightUp.getWidth() / 2, mBitmapRightUp.getHeight() / 2, mIndex19);

                        addItem(object_right_up);
                    } else if (mIndex19 == 3) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 3, height / 3);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - width / 3) / 2 + mBitmapLeftDown.getWidth() / 2, height / 3 + mBitmapLeftDown.getHeight() / 2, mIndex19);

                        addItem(object_left_down);
                    } else if (mIndex19 == 4) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 3, height / 3);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - width / 3) / 2 + mBitmapRightDown.getWidth() / 2, height / 3 * 2 + mBitmapRightDown.getHeight() / 2, mIndex19);

                        addItem(object_right_down);
                    }
                    mIndex19++;
                }
                break;
            // The right half holds the 0.6 square over the 0.4 square, at (810, 240) and (810,
            // 640). Slots 2 to 4 are the left-half third-size stack.
            case 20:
                imgLists.clear();
                int mIndex20 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex20 == 0) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, (int) (height * 0.6), (int) (height * 0.6));
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - (int) (height * 0.6)) / 2 + width / 2 + mBitmapRightDown.getWidth() / 2, mBitmapRightDown.getHeight() / 2, mIndex20);

                        addItem(object_right_down);
                    } else if (mIndex20 == 1) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, (int) (height * 0.4), (int) (height * 0.4));
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - (int) (height * 0.4)) / 2 + width / 2 + mBitmapLeftUp.getWidth() / 2, (int) (height * 0.6) + mBitmapLeftUp.getHeight() / 2, mIndex20);

                        addItem(object_left_up);
                    } else if (mIndex20 == 2) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, height / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - width / 3) / 2 + mBitmapRightUp.getWidth() / 2, mBitmapRightUp.getHeight() / 2, mIndex20);

                        addItem(object_right_up);
                    } else if (mIndex20 == 3) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 3, height / 3);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - width / 3) / 2 + mBitmapLeftDown.getWidth() / 2, height / 3 + mBitmapLeftDown.getHeight() / 2, mIndex20);

                        addItem(object_left_down);
                    } else if (mIndex20 == 4) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 3, height / 3);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - width / 3) / 2 + mBitmapRightDown.getWidth() / 2, height / 3 * 2 + mBitmapRightDown.getHeight() / 2, mIndex20);

                        addItem(object_right_down);
                    }
                    mIndex20++;
                }
                break;
            // Six third-size boxes in two columns of three. Slots 0 to 2 run down the right half
            // at x 810 and slots 3 to 5 down the left half at x 270, each column at y 133, 399 and
            // 665 in the example.
            case 21:
                imgLists.clear();
                int mIndex21 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex21 == 0) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 3, height / 3);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - width / 3) / 2 + width / 2 + mBitmapRightDown.getWidth() / 2, mBitmapRightDown.getHeight() / 2, mIndex21);

                        addItem(object_right_down);
                    } else if (mIndex21 == 1) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 3, height / 3);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapLeftUp.getWidth() / 2, height / 3 + mBitmapLeftUp.getHeight() / 2, mIndex21);

                        addItem(object_left_up);
                    } else if (mIndex21 == 2) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, height / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 2 - width / 3) / 2 + width / 2 + mBitmapRightUp.getWidth() / 2, height / 3 * 2 + mBitmapRightUp.getHeight() / 2, mIndex21);

                        addItem(object_right_up);
                    } else if (mIndex21 == 3) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 3, height / 3);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 2 - width / 3) / 2 + mBitmapLeftDown.getWidth() / 2, mBitmapLeftDown.getHeight() / 2, mIndex21);

                        addItem(object_left_down);
                    } else if (mIndex21 == 4) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 3, height / 3);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 2 - width / 3) / 2 + mBitmapRightDown.getWidth() / 2, height / 3 + mBitmapRightDown.getHeight() / 2, mIndex21);

                        addItem(object_right_down);
                    } else if (mIndex21 == 5) {
                        Bitmap mBitmapRightDown_two = mBitmapPic;
                        mBitmapRightDown_two = ImageUtil.setImgSize(mBitmapRightDown_two, width / 3, height / 3);
                        mBitmapRightDown_two = ImageUtil.tintBitmap(mBitmapRightDown_two, Color.WHITE);
                        ImageObject object_right_down_two = operateUtils.getImageObjectNew(mBitmapRightDown_two, (width / 2 - width / 3) / 2 + mBitmapRightDown_two.getWidth() / 2, height / 3 * 2 + mBitmapRightDown_two.getHeight() / 2, mIndex21);

                        addItem(object_right_down_two);
                    }
                    mIndex21++;
                }
                break;
            // Six squares a third of the width wide, in three columns and two rows, filled right
            // column first, then middle, then left, top before bottom in each. Each square is
            // centred vertically in its half of the height. Example: 360 px squares give columns
            // at x 900, 540 and 180 and rows at y 200 and 600.
            case 22:
                imgLists.clear();
                int mIndex22 = 0;
                for (Bitmap mBitmapPic : mPicList) {
                    if (mIndex22 == 0) {
                        Bitmap mBitmapLeftUp = mBitmapPic;
                        mBitmapLeftUp = ImageUtil.setImgSize(mBitmapLeftUp, width / 3, width / 3);
                        mBitmapLeftUp = ImageUtil.tintBitmap(mBitmapLeftUp, Color.WHITE);
                        ImageObject object_left_up = operateUtils.getImageObjectNew(mBitmapLeftUp, (width / 3 - width / 3) / 2 + width / 3 * 2 + mBitmapLeftUp.getWidth() / 2, (height / 2 - width / 3) / 2 + mBitmapLeftUp.getHeight() / 2, mIndex22);

                        addItem(object_left_up);
                    } else if (mIndex22 == 1) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, width / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 3 - width / 3) / 2 + width / 3 * 2 + mBitmapRightUp.getWidth() / 2, height / 2 + (height / 2 - width / 3) / 2 + mBitmapRightUp.getHeight() / 2, mIndex22);

                        addItem(object_right_up);
                    } else if (mIndex22 == 2) {
                        Bitmap mBitmapLeftDown = mBitmapPic;
                        mBitmapLeftDown = ImageUtil.setImgSize(mBitmapLeftDown, width / 3, width / 3);
                        mBitmapLeftDown = ImageUtil.tintBitmap(mBitmapLeftDown, Color.WHITE);
                        ImageObject object_left_down = operateUtils.getImageObjectNew(mBitmapLeftDown, (width / 3 - width / 3) / 2 + mBitmapLeftDown.getWidth() / 2 + width / 3, (height / 2 - width / 3) / 2 + mBitmapLeftDown.getHeight() / 2, mIndex22);

                        addItem(object_left_down);
                    } else if (mIndex22 == 3) {
                        Bitmap mBitmapRightDown = mBitmapPic;
                        mBitmapRightDown = ImageUtil.setImgSize(mBitmapRightDown, width / 3, width / 3);
                        mBitmapRightDown = ImageUtil.tintBitmap(mBitmapRightDown, Color.WHITE);
                        ImageObject object_right_down = operateUtils.getImageObjectNew(mBitmapRightDown, (width / 3 - width / 3) / 2 + mBitmapRightDown.getWidth() / 2 + width / 3, height / 2 + (height / 2 - width / 3) / 2 + mBitmapRightDown.getHeight() / 2, mIndex22);

                        addItem(object_right_down);
                    } else if (mIndex22 == 4) {
                        Bitmap mBitmapRightUp = mBitmapPic;
                        mBitmapRightUp = ImageUtil.setImgSize(mBitmapRightUp, width / 3, width / 3);
                        mBitmapRightUp = ImageUtil.tintBitmap(mBitmapRightUp, Color.WHITE);
                        ImageObject object_right_up = operateUtils.getImageObjectNew(mBitmapRightUp, (width / 3 - width / 3) / 2 + mBitmapRightUp.getWidth() / 2, (height / 2 - width / 3) / 2 + mBitmapRightUp.getHeight() / 2, mIndex22);

                        addItem(object_right_up);
                    } else if (mIndex22 == 5) {
                        Bitmap mBitmapLeftDown_one = mBitmapPic;
                        mBitmapLeftDown_one = ImageUtil.setImgSize(mBitmapLeftDown_one, width / 3, width / 3);
                        mBitmapLeftDown_one = ImageUtil.tintBitmap(mBitmapLeftDown_one, Color.WHITE);
                        ImageObject object_left_down_one = operateUtils.getImageObjectNew(mBitmapLeftDown_one, (width / 3 - width / 3) / 2 + mBitmapLeftDown_one.getWidth() / 2, height / 2 + (height / 2 - width / 3) / 2 + mBitmapLeftDown_one.getHeight() / 2, mIndex22);

                        addItem(object_left_down_one);
                    }
                    mIndex22++;
                }
                break;
            // Any other productType returns without clearing, so the existing items stay.
            default:
                break;
        }
    }
}
