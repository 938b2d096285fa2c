/*
 * Adjusts a bitmap's saturation, brightness or contrast. The setters store levels; handleImage
 * builds a 4x5 colour matrix for the one setting named by type. apply multiplies every pixel by
 * that matrix into a new bitmap and leaves the source untouched.
 */
package com.rd.huatest.util;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * Saturation, brightness and contrast of a picture. Each value runs 0 to 255 and 128 leaves the
 * picture unchanged.
 */
public class PhotoEnhance {
    private static final int Enhance_Saturation = 0;
    private static final int Enhance_Brightness = 1;
    private static final int Enhance_Contrast = 2;

    private Bitmap bitmap;
    private int saturation = 128;
    private int brightness = 128;
    private int contrast = 128;

    public PhotoEnhance(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    /**
     * Returns a new bitmap with the setting of the given type (0 saturation, 1 brightness,
     * 2 contrast) applied.
     */
    public Bitmap handleImage(int type) {
        ColorMatrix matrix = new ColorMatrix();
        // An unknown type keeps the identity matrix, so the result is an unchanged copy.
        switch (type) {
            case Enhance_Saturation:
                // Level 128 gives factor 1, unchanged; 0 gives greyscale; 255 nearly doubles
                // saturation.
                matrix.setSaturation(saturation / 128f);
                break;
            case Enhance_Brightness:
                // The offset is added to R, G and B: level 200 adds 72 and level 0 subtracts 128,
                // before clamping.
                float d = brightness - 128;
                matrix.set(new float[]{1, 0, 0, 0, d, 0, 1, 0, 0, d, 0, 0, 1, 0, d, 0, 0, 0, 1, 0});
                break;
            case Enhance_Contrast:
                float c = contrast / 128f;
                // Contrast scales each channel about 128: level 192 gives c=1.5 and t=-64, so 128
                // stays 128 and 200 becomes 236.
                float t = 128 * (1 - c);
                matrix.set(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
                break;
        }
        return apply(matrix.getArray());
    }

    private Bitmap apply(float[] m) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int i = 0; i < pix.length; i++) {
            int p = pix[i];
            // The unsigned shift keeps alpha in 0-255; the matrix's alpha row is never read, so
            // alpha passes through unchanged.
            int a = p >>> 24;
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            pix[i] = (a << 24) | (nr << 16) | (ng << 8) | nb;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pix, 0, w, 0, 0, w, h);
        return result;
    }

    private static int clamp(float v) {
        // Truncates rather than rounds: 254.9 becomes 254.
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
