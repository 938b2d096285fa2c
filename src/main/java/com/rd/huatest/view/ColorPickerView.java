/*
 * Draws a horizontal gradient strip and turns touches on it into colours. onSizeChanged lays out
 * the strip and its shader. onTouchEvent feeds each down and move x to pick, which clamps it,
 * moves the ring thumb and reports colorAt's colour. The listener hears start on down and stop on
 * up or cancel.
 */
package com.rd.huatest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rd.huatest.util.DensityUtils;

/**
 * A horizontal colour strip (black, the hues, white); touching or dragging along it picks the
 * colour under the finger and reports it to the listener.
 */
public class ColorPickerView extends View {

    /**
     * Stop order sets the strip from left to right. The gradient, built with null positions, and
     * colorAt both space these stops evenly.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF strip = new RectF();
    /**
     * -1 means nothing has been picked, so no thumb is drawn before the first touch; pick never
     * sets a negative value.
     */
    private float thumbX = -1;
    private OnColorPickerChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(DensityUtils.dp2px(context, 3));
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The strip is inset by a quarter of the height on every side, leaving room for the thumb
        // ring. On a 40px-tall view the strip is 20px tall.
        float inset = h / 4f;
        strip.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                w - getPaddingRight() - inset, h - getPaddingBottom() - inset);
        // The gradient spans exactly the strip's left-to-right range, matching the fraction of
        // strip.width() that pick passes to colorAt.
        stripPaint.setShader(new LinearGradient(strip.left, 0, strip.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height rounds the strip's ends; the thumb's radius adds the
        // stroke width, so it rings the strip.
        float r = strip.height() / 2;
        canvas.drawRoundRect(strip, r, r, stripPaint);
        if (thumbX >= 0) {
            canvas.drawCircle(thumbX, strip.centerY(), r + thumbPaint.getStrokeWidth(), thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag once the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                pick(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void pick(float x) {
        // A finger past either end pins the thumb there, so the fraction below stays within 0-1.
        thumbX = Math.max(strip.left, Math.min(strip.right, x));
        invalidate();
        if (listener != null) {
            listener.onColorChanged(this, colorAt((thumbX - strip.left) / strip.width()));
        }
    }

    /** The colour at fraction f (0-1) of the strip, blended between its two neighbouring stops. */
    private static int colorAt(float f) {
        // Eight stops make seven segments: f=0.5 gives pos 3.5, halfway from GREEN to CYAN, which
        // is rgb(0,255,128).
        float pos = f * (COLORS.length - 1);
        // At f=1, pos is 7; i is capped at 6 and t becomes 1, giving exactly WHITE without reading
        // past the array.
        int i = Math.min((int) pos, COLORS.length - 2);
        float t = pos - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    public interface OnColorPickerChangeListener {
        void onColorChanged(ColorPickerView picker, int color);

        void onStartTrackingTouch(ColorPickerView picker);

        void onStopTrackingTouch(ColorPickerView picker);
    }
}
