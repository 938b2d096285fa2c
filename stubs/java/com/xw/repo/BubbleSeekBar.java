// Stands in for BubbleSeekBar (com.xw.repo): a horizontal seek bar over 0..255 with a bubble showing the value while dragged.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    // The layouts set no range, and the tone sliders treat 128 as neutral.
    private final float min = 0;
    /**
     * The range is fixed and no XML attributes are read, while the library reads its range from
     * attributes and defaults to 0 to 100.
     */
    private final float max = 255;
    private float progress;
    private boolean dragging;
    private OnProgressChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    // Like the platform SeekBar, a change made in code is reported with fromUser false.
    public void setProgress(float progress) {
        float value = Math.max(min, Math.min(max, progress));
        if (value == this.progress) {
            return;
        }
        this.progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, Math.round(value), value, false);
            listener.getProgressOnFinally(this, Math.round(value), value, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (200 * density), widthMeasureSpec),
                resolveSize((int) (52 * density), heightMeasureSpec));
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTo(event.getX());
                dragging = false;
                invalidate();
                if (listener != null) {
                    listener.getProgressOnActionUp(this, Math.round(progress), progress);
                    listener.getProgressOnFinally(this, Math.round(progress), progress, true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackTo(float x) {
        float span = trackRight() - trackLeft();
        float fraction = span <= 0 ? 0 : (x - trackLeft()) / span;
        float value = Math.round(min + Math.max(0, Math.min(1, fraction)) * (max - min));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, Math.round(value), value, true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float cy = getHeight() - getPaddingBottom() - thumbRadius() * 1.5f;
        float x = left + (right - left) * (progress - min) / (max - min);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFF3F51B5);
        canvas.drawLine(left, cy, x, cy, paint);
        canvas.drawCircle(x, cy, thumbRadius(), paint);
        // The bubble is drawn inside this view's own bounds, where the library shows it in a
        // separate window above the bar.
        if (dragging) {
            canvas.drawCircle(x, cy - 3 * thumbRadius(), 1.5f * thumbRadius(), paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(Math.round(progress)), x,
                    cy - 3 * thumbRadius() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
