/*
 * Composes a framed photo into one bitmap and shows it in this image view. setmPic takes a photo
 * path and two drawable ids (the frame and the bottom strip), rescales the photo to fit inside the
 * frame on a background task, and then calls updateFrame, which composes the bitmap and displays
 * it. All layout comes from image bounds read in initFrameLayout: the bottom strip's height serves
 * as the border thickness, and paper margins surround the photo. picFactory paints a shadow, the
 * paper, the photo, edge lines, the stretched frame and the strip, while picFactory1 instead
 * stretches an asset background. updatePaper and updatePaperWidth reuse the kept original path and
 * the frame bounds, so setmPic must have run first.
 */
package com.rd.huatest.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lidroid.xutils.task.Priority;
import com.lidroid.xutils.task.PriorityAsyncTask;
import com.rd.huatest.entity.ShowVO;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.CacheFileUtils;
import com.rd.huatest.util.DataConstants;
import com.rd.huatest.util.Utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 画框图片
 */
public class FrameImageView extends AppCompatImageView {

    /**
     * mFinalPic is the composed result kept for display and returned to callers. The other four
     * hold intermediate bitmaps that recycleBitmap frees after each composition.
     */
    private Bitmap mFinalPic, mFramePic, mFrameBottomPic, mPaperPic, mPic;
    /**
     * These options only ever decode bounds. Their outWidth and outHeight drive every size and
     * offset, and frameBottomOptions.outHeight doubles as the frame border thickness.
     */
    BitmapFactory.Options picOptions, frameBottomOptions, frameOptions,showOptions;
    private Point framePoint;
    private int frameResource;
    private int frameBottomResource;
    /**
     * This ARGB colour is used for the shadow and for the top and left edge lines around the
     * photo. lineColorBottom is used for the right and bottom edge lines.
     */
    private String lineColor = "#b4000000";
    private String lineColorBottom = "#e6ffffff";
    private int paperColor = Color.WHITE;
    /**
     * This is the paper margin between the photo and the border on each side. updatePaperWidth
     * keeps the two margins equal.
     */
    private int paperHeightSpace = 50;
    private int paperWidthSpace = 50; //和高度一样
    Context context;
    ShowVO showBg;

    /**
     * mPicUri is the file that is actually drawn, usually a rescaled copy. mPicUriOld keeps the
     * picked original so that each rescale starts from full quality.
     */
    private String mPicUri, mPicUriOld;

    public FrameImageView(Context context) {
        super(context);
        this.context = context;
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * initFrameLayout reads only image bounds, without decoding pixels, and must run before
     * picFactory, which reads all three options and framePoint. For example, a 800x600 photo with
     * a 50 margin and a 20 strip gives framePoint 940x740.
     */
    private void initFrameLayout() {
        picOptions = new BitmapFactory.Options();
        picOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPicUri, picOptions);

        frameBottomOptions = new BitmapFactory.Options();
        frameBottomOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), frameBottomResource, frameBottomOptions);

        frameOptions = new BitmapFactory.Options();
        frameOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), frameResource, frameOptions);

        if (framePoint == null) {
            framePoint = new Point();
        }
        // 内嵌纸张的完整尺寸
        // 图片宽+内嵌纸张的左右宽度+画框左边距离图片的距离
        framePoint.x = picOptions.outWidth + 2 * paperWidthSpace + frameBottomOptions.outHeight * 2;
        // 图片高+内嵌纸张的上下宽度+画框底图的高度
        framePoint.y = picOptions.outHeight + 2 * paperHeightSpace + frameBottomOptions.outHeight * 2;
    }

    /**
     * The output is enlarged by frameWidth*10/500 in both directions so the shadow, offset
     * frameWidth*3/500 right and down, is not clipped. For a 500-wide frame and a 940x740 layout,
     * this gives a 950x750 bitmap.
     */
    private Bitmap picFactory(int width, int height) {
        mPic = BitmapFactory.decodeFile(mPicUri);
        Bitmap returnBmp = Bitmap.createBitmap(width + frameOptions.outWidth * 10 / 500, height + frameOptions.outWidth * 10 / 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBmp);
        canvas.drawBitmap(returnBmp, 0, 0, null);
        RectF rect1 = new RectF(new Rect(0, 0, width, height));
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // The shadow size, offset and corner radius all scale with the frame asset width. The
        // radius uses integer division, so it becomes 0 when the frame is narrower than 84 pixels.
        paint.setShadowLayer(frameOptions.outWidth * 6 / 500, frameOptions.outWidth * 3 / 500f, frameOptions.outWidth * 3 / 500f, Color.parseColor(lineColor));
        canvas.drawRoundRect(rect1, frameOptions.outWidth * 10 / 500f, frameOptions.outWidth * 10 / 500f, paint);
        /**
         * 图框内的白色容器
         * width：容器宽
         * height：容器高
         */
        Rect rect2 = new Rect();
        // The paper rectangle is inset by the border thickness on every side. This leaves the
        // border band free for the frame image that is drawn later.
        rect2.set(frameBottomOptions.outHeight, frameBottomOptions.outHeight, width - frameBottomOptions.outHeight, height - frameBottomOptions.outHeight);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setColor(paperColor);
        canvas.drawRect(rect2, paint1);

        /**
         * 画照片框
         */
        canvas.drawBitmap(mPic, this.frameBottomOptions.outHeight + paperWidthSpace, this.frameBottomOptions.outHeight + paperHeightSpace, null);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(Color.parseColor(lineColor));
        paint2.setStrokeWidth(0.5f);
        // Four thin lines outline the photo. The top and left lines use the dark colour, and the
        // right and bottom lines use the light one.
        canvas.drawLine(this.frameBottomOptions.outHeight + paperWidthSpace, this.frameBottomOptions.outHeight + paperHeightSpace, this.frameBottomOptions.outHeight + paperWidthSpace + picOptions.outWidth, this.frameBottomOptions.outHeight + paperHeightSpace, paint2);
        canvas.drawLine(this.frameBottomOptions.outHeight + paperWidthSpace, this.frameBottomOptions.outHeight + paperHeightSpace, this.frameBottomOptions.outHeight + paperWidthSpace, this.frameBottomOptions.outHeight + paperHeightSpace + picOptions.outHeight, paint2);
        paint2.setColor(Color.parseColor(lineColorBottom));
        canvas.drawLine(this.frameBottomOptions.outHeight + paperWidthSpace + picOptions.outWidth, this.frameBottomOptions.outHeight + paperHeightSpace, this.frameBottomOptions.outHeight + paperWidthSpace + picOptions.outWidth, this.frameBottomOptions.outHeight + paperHeightSpace + picOptions.outHeight, paint2);
        canvas.drawLine(this.frameBottomOptions.outHeight + paperWidthSpace, this.frameBottomOptions.outHeight + paperHeightSpace + picOptions.outHeight, this.frameBottomOptions.outHeight + paperWidthSpace + picOptions.outWidth, this.frameBottomOptions.outHeight + paperHeightSpace + picOptions.outHeight, paint2);

        /**
         * 画图框
         */
        int drawOutHeight = 0;
        // The frame asset is cropped to the composed height but at most outHeight - 1 rows;
        // createBitmap throws if the crop runs past the source bitmap, and a crop of the whole
        // asset hands back the asset itself, which is recycled below, so this keeps the crop
        // strictly inside it.
        if (framePoint.y >= frameOptions.outHeight) {
            drawOutHeight = frameOptions.outHeight - 1;
        } else {
            drawOutHeight = framePoint.y;
        }

        // The full frame asset is decoded, cropped, and then freed. Only the crop is drawn and
        // later recycled.
        Bitmap mFrameBitmap = BitmapFactory.decodeResource(getResources(), frameResource);
        mFramePic = Bitmap.createBitmap(mFrameBitmap, 0, 0, mFrameBitmap.getWidth(), drawOutHeight);
        mFrameBitmap.recycle();
        Rect frameRect = new Rect();
        frameRect.set(0, 0, width, height);
        // A null source rectangle stretches the whole cropped frame over the layout, on top of the
        // paper and the photo.
        canvas.drawBitmap(mFramePic, null, frameRect, null);

        /**
         * 画框底部的阴影
         */
        mFrameBottomPic = BitmapFactory.decodeResource(getResources(), frameBottomResource);
        Rect frameBottomRect = new Rect();
        // The bottom strip is drawn last so that it lies over the lower edge of the frame.
        frameBottomRect.set(0, height - frameBottomOptions.outHeight, width, height);
        canvas.drawBitmap(mFrameBottomPic, null, frameBottomRect, null);

        canvas.save();
        canvas.restore();
        // Intermediate bitmaps are freed here. The returned bitmap is still in use and is not
        // freed.
        recycleBitmap();
        return returnBmp;
    }

    /**
     * picFactory1 replaces the frame drawing with an assets image named by showBg, which must be
     * set before composeBitmap1 is called. The photo is decoded only so that recycleBitmap can
     * free it.
     */
    private Bitmap picFactory1(int width, int height) {
        mPic = BitmapFactory.decodeFile(mPicUri);

        InputStream is = null;
        try {
            is = context.getAssets().open("show/" + showBg.getGoods_img());
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bgPic = BitmapFactory.decodeStream(is);
        try {
            is.reset();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap returnBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBmp);
        canvas.drawBitmap(returnBmp, 0, 0, null);
        // The background is stretched to exactly the layout size, with filtering, whatever its own
        // aspect ratio.
        bgPic = Bitmap.createScaledBitmap(bgPic, width, height, true);
        /**
         * 画框
         */
        canvas.drawBitmap(bgPic, 0, 0, null);

        canvas.save();
        canvas.restore();
        recycleBitmap();
        return returnBmp;
    }

    /**
     * Each field is nulled after it is recycled, so a later call skips bitmaps that are already
     * freed.
     */
    private void recycleBitmap() {
        if (mFramePic != null) {
            mFramePic.recycle();
            mFramePic = null;
        }
        if (mPaperPic != null) {
            mPaperPic.recycle();
            mPaperPic = null;
        }
        if (mFrameBottomPic != null) {
            mFrameBottomPic.recycle();
            mFrameBottomPic = null;
        }
        if (mPic != null) {
            mPic.recycle();
            mPic = null;
        }
    }

    /**
     * This hands the last composed bitmap to the image view for display.
     */
    private void showBitmap() {
        this.setImageBitmap(mFinalPic);
    }


    public Bitmap composeBitmap() {
        initFrameLayout();
        // The result is stored in mFinalPic, so a following showBitmap displays it.
        return mFinalPic = picFactory(framePoint.x, framePoint.y);
    }


    public Bitmap composeBitmap1() {
        initFrameLayout();
        // The result is stored in mFinalPic, which showBitmap would display.
        return mFinalPic = picFactory1(framePoint.x, framePoint.y);
    }


    public Bitmap getmFinalPic() {
        return mFinalPic;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * A bitmap set here is shown by the next showBitmap, unless a compose call replaces it first.
     */
    public void setmFinalPic(Bitmap mFinalPic) {
        this.mFinalPic = mFinalPic;
    }

    /**
     * 设置处理产品的图片的相关参数
     * picPath        原图路径
     * frameRes       相框
     * frameBottomRes 框下部投影的那条
     */
    public void setmPic(final String picPath, final int frameRes, final int frameBottomRes) {
        // The frame bounds and the rescale run off the UI thread. The compose and display happen
        // in onPostExecute.
        PriorityAsyncTask<String, String, String> priorityAsyncTask = new PriorityAsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                frameResource = frameRes;
                frameBottomResource = frameBottomRes;
                initFrameLayout();
                mPicUri = picPath;
                // The target width is the frame width minus two borders and two paper margins. For
                // example, 1000-40-100 gives 860, so a photo of that width composes to 860+100+40
                // = 1000, the frame's own width.
                return BitmapUtil.getFileToPhotos(picPath, false, false, frameOptions.outWidth - frameBottomOptions.outHeight * 2 - paperWidthSpace * 2);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The picked photo's path is kept as the source for later updates, so each update
                // rescales from it rather than from an already-shrunk copy.
                mPicUriOld = picPath;
                // DataConstants.picUri is given the picked path here. updateFrame, called just
                // after, replaces mPicUri with a new rescaled file.
                DataConstants.picUri = mPicUri;
                if (CacheFileUtils.isExists(mPicUri)) {
                    updateFrame(frameRes, frameBottomRes);
                } else {
                    Utils.showToast(getContext(), "请重新选择!");
                }
            }
        };
        // UI_TOP is requested so this rescale is queued ahead of other tasks.
        priorityAsyncTask.setPriority(Priority.UI_TOP);
        priorityAsyncTask.execute();
    }

    /**
     * 更新相框
     */
    public void updateFrame(int frameResId, int frameBottomResId) {
        frameResource = frameResId;
        frameBottomResource = frameBottomResId;
        initFrameLayout();
        mPicUri = BitmapUtil.getFileToPhotos(mPicUriOld, false, false, frameOptions.outWidth - frameBottomOptions.outHeight * 2- paperWidthSpace * 2);
        if (CacheFileUtils.isExists(mPicUri)) {
            this.composeBitmap();
            this.showBitmap();
        } else {
            Utils.showToast(getContext(), "请重新选择!");
        }
    }

    /**
     * 更新图框内部纸张的颜色
     *
     * @param color
     */
    public void updatePaper(int color) {
        // This reuses the frame bounds from the last initFrameLayout. The colour is set before
        // composing because picFactory reads paperColor while painting.
        mPicUri = BitmapUtil.getFileToPhotos(mPicUriOld, false, false, frameOptions.outWidth - frameBottomOptions.outHeight * 2- paperWidthSpace * 2);
        paperColor = color;
        if (CacheFileUtils.isExists(mPicUri)) {
            this.composeBitmap();
            this.showBitmap();
        } else {
            Utils.showToast(getContext(), "请重新选择!");
        }
    }

    /**
     * 更新图框纸张宽度
     */
    public void updatePaperWidth(int width) {
        // Growing the margin shrinks the target photo width, which keeps the overall width the
        // same. With width 80, a 1000 frame and a 20 strip, the photo becomes 800, and 800+160+40
        // = 1000.
        paperWidthSpace = width;
        paperHeightSpace = paperWidthSpace;
        mPicUri = BitmapUtil.getFileToPhotos(mPicUriOld, false, false, frameOptions.outWidth - frameBottomOptions.outHeight * 2- paperWidthSpace * 2);
        if (CacheFileUtils.isExists(mPicUri)) {
            this.composeBitmap();
            this.showBitmap();
        } else {
            Utils.showToast(getContext(), "请重新选择!");
        }
    }

}
