/*
 * An image view that loads a downsampled picture from a file path or content URI and, once
 * enable() is called, lets the user pan with one finger and pinch-zoom with two. Touch events
 * switch a mode between NONE, DRAG and ZOOM, and all movement accumulates in one Matrix passed to
 * setImageMatrix. On release, fillScreen scales the image up if its shorter side is below
 * screen_W, then restorePosition shifts it so no gap shows at its edges. screen_W must be set
 * through setScreen_W before touches, because both release steps measure against it on both axes.
 */
package com.rd.huatest.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;

public class DragImageView extends AppCompatImageView {
    private static final String TAG = "DragImageView";

    public enum MODE {
        NONE,
        DRAG,
        ZOOM
    }

    private ScaleAnimation scaleAnimation;
    /**
     * Limit on the cumulative pinch factor mScale; a pinch step that would reach 4.0 or more is
     * skipped.
     */
    private final float MAX_SCALE = 4.0f;
    /**
     * Target bounds passed to calculateInSampleSize when decoding.
     */
    private final int READ_COMPRESS_HEIGHT = 800;
    private final int READ_COMPRESS_WIDTH = 800;
    private Bitmap bitmap = null;
    private int screen_W;
    /**
     * Product of the pinch ratios applied since the last load or fillScreen reset; it is used only
     * to enforce MAX_SCALE.
     */
    private float mScale;
    private boolean draggable = false;
    private Matrix matrix = new Matrix();
    private MODE mode = MODE.NONE;
    private boolean isScaleAnim = false;
    private float beforeLength, afterLength;// 两触点距离
    private float current_x, current_y;
    private float midX, midY;// 两触点中点
    /**
     * 记录上次触屏的位置
     */
    private float start_x, start_y;
    /**
     * 缩放的比例
     */
    private float scale_temp;
    private Activity mActivity;

    public DragImageView(Context context) {
        super(context);
        mScale = 1f;
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScale = 1f;
    }

    public void setScreen_W(int w) {
        this.screen_W = w;
    }

    public void setImageURI(Uri uri, ContentResolver contentResolver) {
        bitmap = readImage(getImagePath(uri,contentResolver));

        if(bitmap != null) {
            setImageBitmap(bitmap);
            mScale = 1f;
        }
    }

    public void setImageBitmap(String picPath) {
        bitmap = readImage(picPath);

        if(bitmap != null) {
            setImageBitmap(bitmap);
            mScale = 1f;
        }
    }

    public  Bitmap getBitmap() {
        if(bitmap == null) {
            return null;
        }else {
            return bitmap;
        }
    }

    /**
     * Picks the larger of the rounded height and width ratios. For example, a 3000x2000 image with
     * 800x800 bounds gives a height ratio of round(2.5)=3 and a width ratio of round(3.75)=4, so
     * the result is 4. Images already within bounds keep 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * The first pass, with inJustDecodeBounds set, only fills outWidth and outHeight without
     * allocating pixels. The second pass decodes with the sample size and returns null if the file
     * cannot be decoded.
     */
    private Bitmap readImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, READ_COMPRESS_WIDTH, READ_COMPRESS_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Takes the DATA column of the first row that the content resolver returns for the URI; the
     * cursor is closed in finally even if reading fails.
     */
    private String getImagePath(Uri uri, ContentResolver contentResolver) {
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String path;
        try {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        } finally {
            cursor.close();
        }
        Log.d(TAG, path);
        return path;
    }

    /**
     * Converts the EXIF rotate tags to 90, 180 or 270 degrees; an exception while reading the file
     * yields 0.
     */
    private int getImageRotation(String path) {
        int orientation=1;
        try {
            ExifInterface exifInterface = new ExifInterface(path);

            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    return 90;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    return 180;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    return 270;
                }
                default: {
                    return orientation;
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * setRotate replaces the whole matrix, discarding pan and zoom. The rotated copy is shown and
     * the source bitmap is then recycled.
     */
    private void rotate(int degree) {
        Log.d("rotate", "degree: " + degree);
        Log.d("rotate", "width: " + getWidth());
        Log.d("rotate", "height: " + getHeight());
        Log.d("Infor", "half size: " + (float) (getWidth()/2));
        matrix.setRotate(degree);

        Bitmap bitmap = getBitmap();

        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Touch handling is off by default; until this is called, onTouchEvent returns false so events
     * pass on.
     */
    public void enable() {
        draggable = true;
    }

    public void disable() {
        draggable = false;
    }

    // 触屏事件监听
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable) {
            return false;
        }
        // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// 触摸屏幕第一个点
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:// 触摸点移动
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // 触摸屏幕的唯一点松开，没有不再触摸的点
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:// 第二个点开始触摸
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:// 第二个点松开，还有其它点在触摸
                // Lifting one of several fingers stops both drag and zoom, so later moves are
                // ignored until every finger lifts and a new ACTION_DOWN starts a drag.
                mode = MODE.NONE;
        }
        return true;
    }

    // 触点
    public void onTouchDown(MotionEvent event) {
        mode = MODE.DRAG;
        start_x = event.getX();
        start_y = event.getY();
    }

    // 松开
    public void onTouchUp(MotionEvent event) {
        // The image is scaled first and clamped second, because restorePosition reads the matrix
        // that fillScreen has just changed.
        mode = MODE.NONE;
        fillScreen();
        restorePosition();
    }

    // 第2个点开始触摸，缩放模式
    public void onPointerDown(MotionEvent event) {
        // Zoom starts only when exactly two pointers are down, and the current spread becomes the
        // baseline for scaling.
        if (event.getPointerCount() == 2) {
            mode = MODE.ZOOM;
            beforeLength = getDistance(event);
        }
    }


    // 触点移动
    public void onTouchMove(MotionEvent event) {
        if (mode == MODE.ZOOM) {
            // 2点移动,缩放
            afterLength = getDistance(event);
            float lengthChange = afterLength - beforeLength;
            // Distance changes of 5 px or less are ignored to avoid jitter; beforeLength only
            // advances when a scale is applied, so small moves accumulate.
            if (Math.abs(lengthChange) > 5.0f) {
                getMidPoint(event);
                // For example, a baseline of 200 px and a spread of 260 px give a factor of 1.3.
                // If mScale is 3.2 the product 4.16 exceeds MAX_SCALE, so nothing is applied and
                // the baseline stays at 200.
                scale_temp = afterLength / beforeLength;
                if (mScale * scale_temp < MAX_SCALE) {
                    setScale(scale_temp, midX, midY);
                    mScale *= scale_temp;
                    beforeLength = afterLength;
                }
            }
        }
        // In ZOOM mode the image also pans, following the first pointer's movement since the
        // previous event.
        if (mode == MODE.DRAG || mode == MODE.ZOOM) {
            current_x = event.getX();
            current_y = event.getY();
            setPosition(current_x - start_x, current_y - start_y);
            start_x = current_x;
            start_y = current_y;
            float[] f = new float[9];
            matrix.getValues(f);
        }
    }

    // 获取2触点间距离
    public float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 设置2触点间中点
     */
    private void getMidPoint(MotionEvent event) {
        midX = (event.getX(1) + event.getX(0)) / 2;
        midY = (event.getY(1) + event.getY(0)) / 2;
    }

    /**
     * postTranslate adds to the existing translation, so x and y are deltas, not absolute
     * positions.
     */
    private void setPosition(float x, float y) {
        matrix.postTranslate(x, y);
        setImageMatrix(matrix);
    }

    /*
     * 设置图片大小
     */
    public void setScale(float scale, float px, float py) {
        // postScale about (px, py) keeps that view point fixed. The bitmap field is logged here,
        // so an image must have been loaded through this class's loaders.
        matrix.postScale(scale, scale, px, py);
        Rect b = getDrawable().getBounds();
        float[] f = new float[9];
        matrix.getValues(f);
        Log.d("infor", bitmap.getWidth() + ":" + bitmap.getHeight());
        setImageMatrix(matrix);
    }

    /**
     * f[0] is the matrix's x scale, so scaleWidth is the displayed length of the image's shorter
     * side. With 800x600 bounds at scale 0.9 that is 540; with screen_W 1080, times is 2.0 and the
     * image grows about the last pinch midpoint. mScale resets so the zoom limit counts from the
     * filled size.
     */
    public void fillScreen() {    // 自动填充屏幕
        float[] f = new float[9];
        matrix.getValues(f);
        Rect b = getDrawable().getBounds();
        float scaleWidth = Math.min(b.width() * f[0], b.height() * f[0]);
        float times = (float) screen_W / scaleWidth;
        if( times > 1 ) {
            setScale(times, midX, midY);
            mScale = 1;
        }
    }

    // 自动填充屏幕
    public void fillScreen(boolean isVerticalFlip) {
        float[] f = new float[9];
        matrix.getValues(f);
        Rect b = getDrawable().getBounds();
        float scaleWidth = Math.min(b.width() * f[0], b.height() * f[0]);
        float times = screen_W / scaleWidth;

        setScale(times, 0, 0);
        restorePosition();
    }

    /**
     * Edges are computed from the translation (f[2], f[5]) and scale f[0]. A gap at the left or
     * top takes priority; otherwise a gap at the right or bottom is closed against screen_W. For
     * example, with screen_W 1080, left at -300 and a width of 1200, the right edge is at 900, so
     * the image shifts by 180. The vertical check also uses screen_W.
     */
    public void restorePosition() {
        float[] f = new float[9];
        matrix.getValues(f);
        Rect b = getDrawable().getBounds();
        float scale = f[0];
        float left = f[2];
        float sw = b.width() * scale;
        float right = sw + left;
        float top = f[5];
        float sh = b.height() * scale;
        float bottom = top + sh;
        float mL, mT;
        if (left > 0) {
            mL = -left;
        } else if (right < screen_W) {
            mL = screen_W  - right;
        } else {
            mL = 0;
        }
        if (top > 0) {
            mT = -top;
        } else if (bottom < screen_W) {
            mT = screen_W - bottom;
        } else {
            mT = 0;
        }
        if (mL!=0 || mT!=0) {
            setPosition(mL, mT);
        }
    }
}
