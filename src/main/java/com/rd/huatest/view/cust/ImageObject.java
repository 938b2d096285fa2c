package com.rd.huatest.view.cust;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * A bitmap on the OperateView canvas, placed by its centre, that can be moved, scaled and rotated
 * (degrees, clockwise). When selected it shows an outline with a delete icon on corner 1 and a
 * resize/rotate icon on corner 3. Corners: 0 top left, 1 top right, 2 bottom left, 3 bottom right.
 */
public class ImageObject {

    /**
     * Set true by TextObject.
     */
    public boolean isTextObject;

    private final Bitmap srcBm;
    private final Bitmap deleteBm;
    private final Bitmap rotateBm;
    /**
     * Mutable and returned by getPoint and getPosition, so a caller changing it moves the item.
     */
    private final Point point;
    private float scale = 1f;
    private float rotation;
    private boolean selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageObject(Bitmap srcBm, int centerX, int centerY, Bitmap deleteBm, Bitmap rotateBm) {
        this.srcBm = srcBm;
        this.deleteBm = deleteBm;
        this.rotateBm = rotateBm;
        point = new Point(centerX, centerY);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    public boolean isTextObject() {
        return isTextObject;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        // The transforms apply to the bitmap in reverse order: it is scaled, then rotated, then
        // moved to the centre. So it turns and grows about its own centre.
        canvas.translate(point.x, point.y);
        canvas.rotate(rotation);
        canvas.scale(scale, scale);
        canvas.drawBitmap(srcBm, -srcBm.getWidth() / 2f, -srcBm.getHeight() / 2f, paint);
        canvas.restore();
    }

    public void drawIcon(Canvas canvas) {
        float[] c0 = corner(0), c1 = corner(1), c2 = corner(2), c3 = corner(3);
        // Four segments: 0-1, 1-3, 3-2, 2-0.
        canvas.drawLines(new float[]{c0[0], c0[1], c1[0], c1[1], c1[0], c1[1], c3[0], c3[1],
                c3[0], c3[1], c2[0], c2[1], c2[0], c2[1], c0[0], c0[1]}, framePaint);
        canvas.drawBitmap(deleteBm, c1[0] - deleteBm.getWidth() / 2f, c1[1] - deleteBm.getHeight() / 2f, null);
        canvas.drawBitmap(rotateBm, c3[0] - rotateBm.getWidth() / 2f, c3[1] - rotateBm.getHeight() / 2f, null);
    }

    /** Whether (x, y) lies on the item, rotation and scale included. */
    public boolean contains(float x, float y) {
        // The inverse rotation brings the point into the bitmap's unrotated frame. For example, a
        // 100x50 bitmap turned 90° with the point 40 below the centre gives local (40, 0), which
        // is inside.
        double rad = Math.toRadians(-rotation);
        float dx = x - point.x, dy = y - point.y;
        double localX = dx * Math.cos(rad) - dy * Math.sin(rad);
        double localY = dx * Math.sin(rad) + dy * Math.cos(rad);
        return Math.abs(localX) <= srcBm.getWidth() * scale / 2 && Math.abs(localY) <= srcBm.getHeight() * scale / 2;
    }

    /** Whether (x, y) lies within an icon's radius of the corner. */
    public boolean pointOnCorner(float x, float y, int corner) {
        float[] c = corner(corner);
        // Every corner uses the delete icon's half width as its radius, the rotate corner too.
        float radius = deleteBm.getWidth() / 2f;
        float dx = x - c[0], dy = y - c[1];
        return dx * dx + dy * dy <= radius * radius;
    }

    /** The screen position of a corner of the scaled, rotated bitmap. */
    private float[] corner(int corner) {
        // Corners 0 and 2 lie on the left, 0 and 1 on top. For example, 100x50 at scale 2 puts
        // corner 3 at (+100, +50) before rotation.
        float hx = srcBm.getWidth() * scale / 2 * (corner == 0 || corner == 2 ? -1 : 1);
        float hy = srcBm.getHeight() * scale / 2 * (corner < 2 ? -1 : 1);
        double rad = Math.toRadians(rotation);
        return new float[]{(float) (point.x + hx * Math.cos(rad) - hy * Math.sin(rad)),
                (float) (point.y + hx * Math.sin(rad) + hy * Math.cos(rad))};
    }

    /** The centre. */
    public Point getPoint() {
        return point;
    }

    /** The reference position OperateView keeps inside the canvas while dragging: the centre. */
    public Point getPosition() {
        return point;
    }

    public void moveBy(int dx, int dy) {
        point.offset(dx, dy);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
