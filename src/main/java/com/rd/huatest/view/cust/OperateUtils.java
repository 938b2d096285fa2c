package com.rd.huatest.view.cust;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.rd.huatest.util.DensityUtils;

/**
 * Makes the editor's ImageObjects, with the corner icons drawn once per activity.
 */
public class OperateUtils {

    private final Bitmap deleteBm;
    private final Bitmap rotateBm;

    public OperateUtils(Activity activity) {
        // 24 dp icons, so ImageObject's corner hit radius is 12 dp.
        int size = DensityUtils.dp2px(activity, 24);
        // Built once per OperateUtils and shared by every item it makes.
        deleteBm = icon(size, Color.rgb(0xE5, 0x39, 0x35), true);
        rotateBm = icon(size, Color.rgb(0x1E, 0x88, 0xE5), false);
    }

    /** The bitmap as an item centred at (centerX, centerY); index is its slot in the template. */
    public ImageObject getImageObjectNew(Bitmap bm, int centerX, int centerY, int index) {
        return new ImageObject(bm, centerX, centerY, deleteBm, rotateBm);
    }

    /** A filled circle with a white cross (delete) or a white open ring with an arrow head (rotate). */
    private static Bitmap icon(int size, int color, boolean cross) {
        Bitmap bm = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float c = size / 2f;
        canvas.drawCircle(c, c, c, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 10f);
        // For example, size 48 gives radius 24, cross ends from 12 to 36 and a stroke of 4.8.
        float d = size / 4f;
        if (cross) {
            canvas.drawLine(c - d, c - d, c + d, c + d, paint);
            canvas.drawLine(c - d, c + d, c + d, c - d, paint);
        } else {
            // A 270° sweep from three o'clock clockwise leaves the top-right quarter open. The two
            // lines form an arrow head at the arc's start.
            canvas.drawArc(c - d, c - d, c + d, c + d, 0, 270, false, paint);
            canvas.drawLine(c + d, c, c + d - d / 2, c - d / 2, paint);
            canvas.drawLine(c + d, c, c + d + d / 2, c - d / 2, paint);
        }
        return bm;
    }
}
