// Stand-in for flying.sticker's StickerView: a FrameLayout that draws stickers over its children.
// Touch a sticker to select and drag it, pinch with two fingers to scale and rotate it; the
// selected sticker gets a frame and, after configDefaultIcons(), corner handles to delete
// (left-top), flip (right-top) and scale/rotate (right-bottom) it. A locked view shows no frame
// or handles and ignores touches on stickers.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int ICON = 3;
    private static final int ICON_DELETE = 0;
    private static final int ICON_FLIP = 1;
    private static final int ICON_ZOOM = 2;
    // Corner (index into Sticker.corners() pairs) of each icon: left-top, right-top, right-bottom.
    private static final int[] ICON_CORNERS = {0, 1, 3};

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> unplaced = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    private final Matrix downMatrix = new Matrix();
    private final PointF pivot = new PointF();
    private boolean iconsShown;
    private boolean locked;
    private boolean constrained;
    /**
     * Callbacks here are made with no null check, so without setOnStickerOperationListener the
     * first addSticker, remove or touch on a sticker throws a NullPointerException; the library
     * checks for a null listener first.
     */
    private OnStickerOperationListener listener;
    private Sticker handlingSticker;
    private Sticker lastClicked;
    private long lastClickTime;
    private int mode = NONE;
    private int currentIcon = -1;
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(128);
        borderPaint.setStrokeWidth(density);
        iconPaint.setColor(Color.DKGRAY);
        glyphPaint.setColor(Color.WHITE);
        glyphPaint.setStrokeWidth(2 * density);
    }

    public void configDefaultIcons() {
        iconsShown = true;
        invalidate();
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    // Puts the sticker in the middle at half the view's smaller side; before the first layout the
    // placing waits for onLayout.
    public StickerView addSticker(Sticker sticker) {
        if (isLaidOut()) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        stickers.add(sticker);
        handlingSticker = sticker;
        listener.onStickerAdded(sticker);
        invalidate();
        return this;
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) {
            return false;
        }
        unplaced.remove(sticker);
        if (handlingSticker == sticker) {
            handlingSticker = null;
        }
        listener.onStickerDeleted(sticker);
        invalidate();
        return true;
    }

    // Puts the sticker where the selected one is (keeping its matrix) and selects it.
    public boolean replace(Sticker sticker) {
        if (handlingSticker == null) {
            return false;
        }
        if (sticker != handlingSticker) {
            sticker.getMatrix().set(handlingSticker.getMatrix());
            stickers.set(stickers.indexOf(handlingSticker), sticker);
            handlingSticker = sticker;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (Sticker sticker : unplaced) {
            place(sticker);
        }
        unplaced.clear();
    }

    private void place(Sticker sticker) {
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        Matrix matrix = sticker.getMatrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || handlingSticker == null) {
            return;
        }
        float[] c = handlingSticker.corners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        if (iconsShown) {
            for (int icon = 0; icon < ICON_CORNERS.length; icon++) {
                drawIcon(canvas, icon, c[2 * ICON_CORNERS[icon]], c[2 * ICON_CORNERS[icon] + 1]);
            }
        }
    }

    /**
     * Each handle is drawn here as a dark grey circle with white line glyphs, where the library
     * draws its bundled icon drawables.
     */
    private void drawIcon(Canvas canvas, int icon, float x, float y) {
        float r = iconRadius / 2;
        canvas.drawCircle(x, y, iconRadius, iconPaint);
        if (icon == ICON_DELETE) {
            canvas.drawLine(x - r, y - r, x + r, y + r, glyphPaint);
            canvas.drawLine(x - r, y + r, x + r, y - r, glyphPaint);
        } else if (icon == ICON_FLIP) {
            canvas.drawLine(x - r, y, x + r, y, glyphPaint);
            canvas.drawLine(x, y - r, x, y + r, glyphPaint);
        } else {
            canvas.drawLine(x - r, y - r, x + r, y + r, glyphPaint);
            canvas.drawLine(x + r, y + r, x, y + r, glyphPaint);
            canvas.drawLine(x + r, y + r, x + r, y, glyphPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return findIcon(event.getX(), event.getY()) != -1 || findSticker(event.getX(), event.getY()) != null;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!onTouchDown(event)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingSticker != null && mode != ICON && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    pivot.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(handlingSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM && handlingSticker != null) {
                    listener.onStickerZoomFinished(handlingSticker);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                invalidate();
                break;
        }
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        mode = DRAG;
        downX = event.getX();
        downY = event.getY();
        currentIcon = findIcon(downX, downY);
        if (currentIcon != -1) {
            mode = ICON;
            PointF center = handlingSticker.center();
            pivot.set(center.x, center.y);
            oldDistance = distance(pivot.x, pivot.y, downX, downY);
            oldRotation = rotation(pivot.x, pivot.y, downX, downY);
        } else {
            handlingSticker = findSticker(downX, downY);
        }
        invalidate();
        if (handlingSticker == null) {
            return false;
        }
        downMatrix.set(handlingSticker.getMatrix());
        listener.onStickerTouchedDown(handlingSticker);
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        Matrix matrix = handlingSticker.getMatrix();
        if (mode == DRAG) {
            matrix.set(downMatrix);
            matrix.postTranslate(event.getX() - downX, event.getY() - downY);
            if (constrained) {
                constrain(handlingSticker);
            }
        } else if (mode == ZOOM && event.getPointerCount() >= 2) {
            float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
            float degrees = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, pivot.x, pivot.y);
            matrix.postRotate(degrees, pivot.x, pivot.y);
        } else if (mode == ICON && currentIcon == ICON_ZOOM) {
            float scale = distance(pivot.x, pivot.y, event.getX(), event.getY()) / oldDistance;
            float degrees = rotation(pivot.x, pivot.y, event.getX(), event.getY()) - oldRotation;
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, pivot.x, pivot.y);
            matrix.postRotate(degrees, pivot.x, pivot.y);
        }
    }

    private void onTouchUp(MotionEvent event) {
        Sticker sticker = handlingSticker;
        if (mode == ICON && sticker != null) {
            if (currentIcon == ICON_DELETE) {
                remove(sticker);
            } else if (currentIcon == ICON_FLIP) {
                sticker.flip();
                listener.onStickerFlipped(sticker);
            } else {
                listener.onStickerZoomFinished(sticker);
            }
        } else if (mode == DRAG && sticker != null) {
            if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                listener.onStickerClicked(sticker);
                if (sticker == lastClicked && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                    lastClicked = null;
                    listener.onStickerDoubleTapped(sticker);
                } else {
                    lastClicked = sticker;
                    lastClickTime = event.getEventTime();
                }
            } else {
                listener.onStickerDragFinished(sticker);
            }
        }
        mode = NONE;
    }

    // Keeps the sticker's centre inside the view.
    private void constrain(Sticker sticker) {
        PointF center = sticker.center();
        float dx = center.x < 0 ? -center.x : center.x > getWidth() ? getWidth() - center.x : 0;
        float dy = center.y < 0 ? -center.y : center.y > getHeight() ? getHeight() - center.y : 0;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private int findIcon(float x, float y) {
        if (!iconsShown || handlingSticker == null) {
            return -1;
        }
        float[] c = handlingSticker.corners();
        for (int icon = 0; icon < ICON_CORNERS.length; icon++) {
            if (distance(c[2 * ICON_CORNERS[icon]], c[2 * ICON_CORNERS[icon] + 1], x, y) <= iconRadius) {
                return icon;
            }
        }
        return -1;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public interface OnStickerOperationListener {

        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }
}
