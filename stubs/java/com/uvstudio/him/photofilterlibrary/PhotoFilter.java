// Stand-in for PhotoFilter (com.uvstudio.him.photofilterlibrary.PhotoFilter): sixteen colour
// filters, each drawing the picture through its own ColorMatrix into a new bitmap (the input is
// left untouched; no picture gives no result).
package com.uvstudio.him.photofilterlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class PhotoFilter {

    // Grey scale.
    public Bitmap one(Context context, Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return apply(bitmap, matrix);
    }

    // Sepia.
    public Bitmap two(Context context, Bitmap bitmap) {
        return apply(bitmap, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Negative.
    public Bitmap three(Context context, Bitmap bitmap) {
        return apply(bitmap, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    // Vivid: strong saturation.
    public Bitmap four(Context context, Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.8f);
        return apply(bitmap, matrix);
    }

    // Warm: more red, less blue.
    public Bitmap five(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(1.2f, 1.05f, 0.8f, 0));
    }

    // Cool: more blue, less red.
    public Bitmap six(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(0.8f, 1f, 1.25f, 0));
    }

    // Brighter.
    public Bitmap seven(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(1, 1, 1, 40));
    }

    // Stronger contrast.
    public Bitmap eight(Context context, Bitmap bitmap) {
        return apply(bitmap, contrast(1.5f));
    }

    // Faded vintage: sepia with lifted blacks and less contrast.
    public Bitmap nine(Context context, Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
        matrix.postConcat(contrast(0.7f));
        return apply(bitmap, matrix);
    }

    // Hue turned by 120 degrees (red to green, green to blue, blue to red).
    public Bitmap ten(Context context, Bitmap bitmap) {
        return apply(bitmap, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Muted colours.
    public Bitmap eleven(Context context, Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.4f);
        return apply(bitmap, matrix);
    }

    // Green tint.
    public Bitmap twelve(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(0.85f, 1.2f, 0.85f, 0));
    }

    // Magenta tint.
    public Bitmap thirteen(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(1.15f, 0.8f, 1.15f, 0));
    }

    // Darker.
    public Bitmap fourteen(Context context, Bitmap bitmap) {
        return apply(bitmap, scale(0.7f, 0.7f, 0.7f, 0));
    }

    // Hard black and white: grey scale with strong contrast.
    public Bitmap fifteen(Context context, Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        matrix.postConcat(contrast(2f));
        return apply(bitmap, matrix);
    }

    // Golden: warm, brighter and a little more saturated.
    public Bitmap sixteen(Context context, Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.3f);
        matrix.postConcat(scale(1.1f, 1f, 0.75f, 20));
        return apply(bitmap, matrix);
    }

    private static ColorMatrix scale(float red, float green, float blue, float offset) {
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix contrast(float contrast) {
        float offset = 128 * (1 - contrast);
        return scale(contrast, contrast, contrast, offset);
    }

    private static Bitmap apply(Bitmap bitmap, ColorMatrix matrix) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
