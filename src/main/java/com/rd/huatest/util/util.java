package com.rd.huatest.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

/**
 * View sizing, drawable and file helpers of the nine-grid cut.
 */
public class util {

    /**
     * The view must already have layout params.
     */
    public static void setImageSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Sizes a grid slice; half of marginH goes on each side, so neighbours are marginH apart.
     */
    public static void setSlicesImageSize(ImageView view, int width, int height, int marginH, int marginBottom) {
        // The parent's layout params must be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        // An odd marginH loses 1px: 15 gives 7 on each side, so neighbours are 14 apart.
        params.setMargins(marginH / 2, 0, marginH / 2, marginBottom);
        view.setLayoutParams(params);
    }

    public static long getFileLength(String path) {
        // Gives 0 when the file does not exist.
        return new File(path).length();
    }

    /**
     * A new bitmap of the drawable at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable needs an intrinsic size. A colour drawable gives -1, and createBitmap
        // rejects it.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is still shown by its view, so its bounds are put back afterwards.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG into the sd-images folder and adds it to the gallery.
     */
    public static void saveImageFile(Context context, String fileName, Bitmap bitmap) {
        String path = CacheFileUtils.getSDImagePath(fileName);
        // The gallery is told only when writeJpeg returns true.
        if (BitmapUtil.writeJpeg(bitmap, path)) {
            SaveUtils.saveImgToAlbum(context, path);
        }
    }
}
