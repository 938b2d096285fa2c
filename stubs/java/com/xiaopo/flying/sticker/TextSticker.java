// Stand-in for flying.sticker's TextSticker: text in a colour, typeface and alignment, drawn over
// an optional background drawable. With a background the sticker has the drawable's size and
// resizeText picks the largest text size that fits inside it; without one the sticker is as
// large as the text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;
    private final int padding;
    private Drawable drawable;
    private String text;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        maxTextSize = 32 * density;
        minTextSize = 8 * density;
        padding = Math.round(8 * density);
        paint.setTextSize(maxTextSize);
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextSticker resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        if (hasBackground()) {
            while (size > minTextSize && !fits()) {
                size -= 1;
                paint.setTextSize(size);
            }
        }
        return this;
    }

    @Override
    public int getWidth() {
        if (hasBackground()) {
            return drawable.getIntrinsicWidth();
        }
        // Without a background the sticker takes the size of its text; the library's TextSticker
        // falls back to a transparent default drawable and keeps that drawable's size.
        return (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint)) + 2 * padding;
    }

    @Override
    public int getHeight() {
        if (hasBackground()) {
            return drawable.getIntrinsicHeight();
        }
        return layout(getWidth() - 2 * padding).getHeight() + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        StaticLayout layout = layout(width - 2 * padding);
        canvas.save();
        canvas.translate(padding, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private boolean hasBackground() {
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }

    private boolean fits() {
        StaticLayout layout = layout(drawable.getIntrinsicWidth() - 2 * padding);
        return layout.getHeight() <= drawable.getIntrinsicHeight() - 2 * padding;
    }

    private StaticLayout layout(int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width))
                .setAlignment(alignment)
                .build();
    }
}
