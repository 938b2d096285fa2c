package com.rd.huatest.view.cust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.MD5Utils;

import java.io.File;

/**
 * Bitmap helpers for the collage and scene editor.
 */
public class ImageUtil {

    /**
     * The bitmap scaled, keeping its aspect ratio, to the largest size that fits inside
     * maxWidth x maxHeight.
     */
    public static Bitmap setImgSize(Bitmap bm, int maxWidth, int maxHeight) {
        // For example, 400x200 into 100x100 gives scale 0.25 and 100x50. A smaller bitmap is
        // enlarged the same way.
        float scale = Math.min((float) maxWidth / bm.getWidth(), (float) maxHeight / bm.getHeight());
        return Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale), Math.round(bm.getHeight() * scale), true);
    }

    /**
     * A copy in which every pixel takes the colour, keeping its own alpha.
     */
    public static Bitmap tintBitmap(Bitmap bm, int color) {
        Bitmap out = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps the source's alpha and replaces its colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(bm, 0, 0, paint);
        return out;
    }

    /**
     * The view drawn at its laid-out size. The flag is false at every call and changes nothing.
     */
    public static Bitmap loadBitmapFromView(View view, Context context, boolean flag) {
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a PNG in the app's picture folder and returns its path, or "" when it
     * could not be written.
     */
    public static String getChangeImg(Bitmap bitmap, Context context) {
        // The file name is a hash of the current time in milliseconds.
        String path = CacheFileUtils.getSDImagePath(MD5Utils.md5(String.valueOf(System.currentTimeMillis())) + ".png");
        CacheFileUtils.saveBitmapToSdcard(path, bitmap);
        // Success is judged only by the file existing afterwards.
        return new File(path).exists() ? path : "";
    }
}
