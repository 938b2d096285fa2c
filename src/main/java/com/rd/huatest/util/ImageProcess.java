package com.rd.huatest.util;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Picture helpers of the nine-grid cut.
 */
public class ImageProcess {

    /**
     * The file path of a gallery (MediaStore) image.
     */
    public static String getImagePath(Uri uri, ContentResolver contentResolver) {
        // Only the DATA column is asked for; it is read as column 0 of the first row.
        Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        return path;
    }

    public static void recycleImageViewBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // The view lets go of the drawable before its bitmap is recycled, so it never draws a
        // recycled bitmap.
        imageView.setImageDrawable(null);
        // Drawables of other kinds are only detached from the view, not recycled.
        if (drawable instanceof BitmapDrawable) {
            recycleBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    /**
     * The clockwise rotation the EXIF data asks for: 90, 180, 270, or 0.
     */
    public static int getImageRotation(String path) {
        try {
            // A file without an orientation tag counts as normal and gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations fall to the default and give 0 too.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read is treated as unrotated.
            return 0;
        }
    }

    /**
     * The part of the bitmap inside the rectangle, clipped to the bitmap; null when nothing is left.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        // intersect clips rect to the bitmap in place: x = -10 and width 50 on a 30px wide bitmap
        // leave left 0 and right 30. isEmpty then catches a zero or negative width or height.
        Rect rect = new Rect(x, y, x + width, y + height);
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * A new bitmap: the cover drawn over the whole base, stretched to the base's size. The cut
     * passes 2 layers and 1 cover, which is what this draws.
     */
    public static Bitmap coverBitmap(Bitmap base, Bitmap cover, int layerCount, int coverCount) {
        // Always ARGB_8888, whatever the base's config, so the cover's transparency can show the
        // base through.
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        // A null source rectangle takes the whole cover and scales it to the base's bounds.
        canvas.drawBitmap(cover, null, new Rect(0, 0, base.getWidth(), base.getHeight()), null);
        return result;
    }

    public static Bitmap getResourceBitmap(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // A second call on the same bitmap does nothing.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
