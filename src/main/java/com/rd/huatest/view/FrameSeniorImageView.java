/*
 * Builds a framed picture from a photo file and image pieces stored in assets, then shows it in
 * this view. setmPic stores the asset paths and a converted photo path off the UI thread, then
 * calls updateFrame; updateFrame, updatePaper and updatePaperWidth each re-convert the stored path
 * and call composeBitmap. composeBitmap reads the image sizes through initFrameLayout, draws a
 * shadowed rounded rectangle (getBg) and the framed photo (picFactory), and merges them in
 * finalPic. All of these methods share the resource paths, the size options and framePoint as
 * instance fields, so sizes must be read before any drawing.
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
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lidroid.xutils.task.PriorityAsyncTask;
import com.rd.huatest.entity.ChooseSeniorVO;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.DataConstants;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.ScreenUtils;
import com.rd.huatest.util.SharedPreferencesUtils;

import java.io.IOException;
import java.io.InputStream;

public class FrameSeniorImageView extends AppCompatImageView {
    /**
     * Shadow colour for getBg, given as ARGB with its alpha byte first.
     */
    private String lineColor = "#b4000000";
    private String lineColorBottom = "#e6ffffff";
    private String left_top_lineColor = "#CCCCCC";//预览效果浅灰色线条
    //--------------------进度提示框-----------------
    Context context;
    private DialogUtils dialogUtils;
    /**
     * Size of the framed canvas: the photo plus paper margin plus border on every side, filled by
     * initFrameLayout.
     */
    private Point framePoint;// 只存放xy的点
    /**
     * Bounds-only decode results: outWidth and outHeight hold image sizes, and no pixels are kept.
     */
    BitmapFactory.Options picOptions, frameTopOptions, frameBottomOptions, frameLeftOptions, frameRightOptions,
            frameLeftTopOptions, frameRightTopOptions, frameLeftBottomOptions, frameRightBottomOptions;
    /**
     * Margin factor: the paper margin is paperWidthBase * 10 percent of the photo width, so 2
     * gives 20 percent.
     */
    private int paperWidthBase = 2;
    /**
     * Paper margin in pixels on each side, recomputed from paperWidthBase on every layout pass.
     */
    private int paperWidthSpace = 2;
    // 相框素材在assets中的路径
    //四边
    private String frameResource_left, frameResource_right, frameResource_top, frameResource_bottom;
    //四角
    private String frameResource_left_top, frameResource_right_top, frameResource_left_bottom, frameResource_right_bottom;
    private String paperColorResource;// 织布颜色
    private String mPicUri;// 图片的uri地址
    /**
     * Converted photo path returned by setmPic's background step; each later update converts it
     * again into mPicUri.
     */
    private String mPicUriOld;// 旧图片的uri地址
    private Bitmap mPic;
    private Bitmap mFramePic;
    /**
     * Last composed result, kept so getmFinalPic can hand it out; it stays null until the first
     * composeBitmap.
     */
    private Bitmap mFinalPic;
    OnLoadFinishListener onLoadFinishListener;


    public FrameSeniorImageView(Context context) {
        super(context);
        this.context = context;
        dialogUtils = new DialogUtils(context);
    }

    public FrameSeniorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dialogUtils = new DialogUtils(context);

    }


    /**
     * 初始化所有图片的宽高
     */
    private void initFrameLayout() {
        // 获取相片宽高
        picOptions = new BitmapFactory.Options();
        // Setting inJustDecodeBounds fills outWidth and outHeight without decoding pixels, so the
        // sizes of the photo and of each frame piece are cheap to read.
        picOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPicUri, picOptions);

        frameLeftTopOptions = new BitmapFactory.Options();
        frameLeftTopOptions.inJustDecodeBounds = true;
        InputStream inputStreamLeftTopOptions = null;

        try {
            inputStreamLeftTopOptions = context.getAssets().open(frameResource_left_top);
            BitmapFactory.decodeStream(inputStreamLeftTopOptions, null, frameLeftTopOptions);
            inputStreamLeftTopOptions.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameRightTopOptions = new BitmapFactory.Options();
        frameRightTopOptions.inJustDecodeBounds = true;
        InputStream inputStreamRightTopOptions = null;
        try {
            inputStreamRightTopOptions = context.getAssets().open(frameResource_right_top);
            BitmapFactory.decodeStream(inputStreamRightTopOptions, null, frameRightTopOptions);
            inputStreamRightTopOptions.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameLeftBottomOptions = new BitmapFactory.Options();
        frameLeftBottomOptions.inJustDecodeBounds = true;
        InputStream inputStreamLeftBottomOptions = null;

        try {
            inputStreamLeftBottomOptions = context.getAssets().open(frameResource_left_bottom);
            BitmapFactory.decodeStream(inputStreamLeftBottomOptions, null, frameLeftBottomOptions);
            inputStreamLeftBottomOptions.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameRightBottomOptions = new BitmapFactory.Options();
        frameRightBottomOptions.inJustDecodeBounds = true;
        InputStream inputStreamRightBottomOptions = null;

        try {
            inputStreamRightBottomOptions = context.getAssets().open(frameResource_right_bottom);
            BitmapFactory.decodeStream(inputStreamRightBottomOptions, null, frameRightBottomOptions);
            inputStreamRightBottomOptions.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 获取顶部单色宽高
        frameTopOptions = new BitmapFactory.Options();
        frameTopOptions.inJustDecodeBounds = true;
        InputStream inputStreamTopOptions = null;

        try {
            inputStreamTopOptions = context.getAssets().open(frameResource_top);
            BitmapFactory.decodeStream(inputStreamTopOptions, null, frameTopOptions);
            inputStreamTopOptions.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameBottomOptions = new BitmapFactory.Options();
        frameBottomOptions.inJustDecodeBounds = true;
        InputStream inputStreamBottomOptions = null;

        try {
            inputStreamBottomOptions = context.getAssets().open(frameResource_bottom);
            BitmapFactory.decodeStream(inputStreamBottomOptions, null, frameBottomOptions);
            inputStreamBottomOptions.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameLeftOptions = new BitmapFactory.Options();
        frameLeftOptions.inJustDecodeBounds = true;
        InputStream inputStreamLeftOptions = null;

        try {
            inputStreamLeftOptions = context.getAssets().open(frameResource_left);
            BitmapFactory.decodeStream(inputStreamLeftOptions, null, frameLeftOptions);
            inputStreamLeftOptions.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameRightOptions = new BitmapFactory.Options();
        frameRightOptions.inJustDecodeBounds = true;
        InputStream inputStreamRightOptions = null;

        try {
            inputStreamRightOptions = context.getAssets().open(frameResource_right);
            BitmapFactory.decodeStream(inputStreamRightOptions, null, frameRightOptions);
            inputStreamRightOptions.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The Point is reused across calls, so a later compose overwrites the previous size.
        if (framePoint == null) {
            framePoint = new Point();
        }
        // Example: paperWidthBase 2 and a 1000 px wide photo give 2 * 10 * 1000 / 100 = 200 px of
        // paper on each side; the integer math truncates.
        paperWidthSpace = paperWidthBase * 10 * picOptions.outWidth / 100;
        // The border thickness on both axes is taken from the bottom piece's height. Example: 1000
        // x 800 photo, 200 px margin and a 50 px border give 1000 + 400 + 100 = 1500 wide and 800
        // + 400 + 100 = 1300 high.
        framePoint.x = picOptions.outWidth + paperWidthSpace * 2 + (frameBottomOptions.outHeight * 2);
        framePoint.y = picOptions.outHeight + paperWidthSpace * 2 + (frameBottomOptions.outHeight * 2);

    }

    /**
     * Draws paper, border and photo into a new width x height bitmap. The photo is decoded at full
     * size into mPic, so its size matches the picOptions used to compute width and height.
     */
    private Bitmap picFactory(int width, int height) {

        mPic = BitmapFactory.decodeFile(mPicUri);

        // ARGB_8888 keeps the alpha channel, so pieces with transparency blend over the paper.
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);


        // -------------------- 绘制织物背景 --------------------

        InputStream paperStream = null;

        try {
            paperStream = context.getAssets().open(paperColorResource);

        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(paperStream);
        try {
            paperStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Ceiling division makes the tiles cover the whole canvas. Example: width 1500 and a 64 px
        // tile give (1500 + 63) / 64 = 24 columns, which is 1536 px, and the overhang is clipped.
        int xCount = (width + bitmap.getWidth() - 1) / bitmap.getWidth();
        int yCount = (height + bitmap.getHeight() - 1) / bitmap.getHeight();
        for (int l = 0; l < yCount; l++) {
            for (int m = 0; m < xCount; m++) {
                canvas.drawBitmap(bitmap, m * bitmap.getWidth(), l * bitmap.getHeight(), null);
            }
        }

        // -------------------- 绘制边框 ---------------

        // 打开失败时沿用上一个流
        InputStream bottomStream = paperStream;

        try {
            bottomStream = context.getAssets().open(frameResource_bottom);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each piece is decoded in full here, while initFrameLayout only read its bounds.
        Bitmap bottom = BitmapFactory.decodeStream(bottomStream);
        try {
            bottomStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream topStream = bottomStream;

        try {
            topStream = context.getAssets().open(frameResource_top);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap top = BitmapFactory.decodeStream(topStream);
        try {
            topStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream leftStream = topStream;

        try {
            leftStream = context.getAssets().open(frameResource_left);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap left = BitmapFactory.decodeStream(leftStream);
        try {
            leftStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream rightStream = leftStream;

        try {
            rightStream = context.getAssets().open(frameResource_right);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap right = BitmapFactory.decodeStream(rightStream);
        try {
            rightStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -----------------------------------四角----------------------------------------
        InputStream leftTopStream = rightStream;

        try {
            leftTopStream = context.getAssets().open(frameResource_left_top);

        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap leftTop = BitmapFactory.decodeStream(leftTopStream);
        try {
            leftTopStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream rightTopStream = leftTopStream;

        try {
            rightTopStream = context.getAssets().open(frameResource_right_top);

        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap rightTop = BitmapFactory.decodeStream(rightTopStream);
        try {
            rightTopStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream leftBottomStream = rightTopStream;

        try {
            leftBottomStream = context.getAssets().open(frameResource_left_bottom);

        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap leftBottom = BitmapFactory.decodeStream(leftBottomStream);
        try {
            leftBottomStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream rightBottomStream = leftBottomStream;

        try {
            rightBottomStream = context.getAssets().open(frameResource_right_bottom);

        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap rightBottom = BitmapFactory.decodeStream(rightBottomStream);
        try {
            rightBottomStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The bitmap from frameResource_bottom is tiled along the top edge at y = 0, and the one
        // from frameResource_top along the bottom edge.
        int indexTop = (bottom.getWidth() + width - 1) / bottom.getWidth();
        for (int i = 0; i < indexTop; i++) {
            // 相册顶部边框
            canvas.drawBitmap(bottom, i * bottom.getWidth(), 0, null);
        }
        int indexBottom = (top.getWidth() + width - 1) / top.getWidth();
        for (int i = 0; i < indexBottom; i++) {
            // 相框底部边框
            canvas.drawBitmap(top, i * top.getWidth(), height - top.getHeight(), null);
        }
        // The left and right strips run the full height and overlap the top and bottom strips; the
        // corners drawn next cover those overlaps.
        int indexLeft = (left.getHeight() + height - 1) / left.getHeight();
        for (int i = 0; i < indexLeft; i++) {
            // 相框左侧边框
            canvas.drawBitmap(left, 0, i * left.getHeight(), null);
        }
        int indexRight = (right.getHeight() + height - 1) / right.getHeight();
        for (int i = 0; i < indexRight; i++) {
            // 相框右侧边框
            canvas.drawBitmap(right, width - right.getWidth(), i * right.getHeight(), null);
        }
        /**四个角*/
        canvas.drawBitmap(leftTop, 0, 0, null); // 左上
        // Each corner is anchored by subtracting its own width or height, so corners of any size
        // sit flush with the canvas edge.
        canvas.drawBitmap(rightTop, width - rightTop.getWidth(), 0, null); // 右上
        canvas.drawBitmap(leftBottom, 0, height - leftBottom.getHeight(), null); // 左下
        canvas.drawBitmap(rightBottom, width - rightBottom.getWidth(), height - rightBottom.getHeight(), null); // 右下


        // outline is 1% of the photo width, the thickness of the grey line around the photo; 1000px
        // gives a 10px outline.
        int outline = (int) (mPic.getWidth() * 0.01f);
        RectF map = new RectF(new Rect(left.getWidth() + paperWidthSpace - outline,
                bottom.getHeight() + paperWidthSpace - outline,
                left.getWidth() + paperWidthSpace + mPic.getWidth() + outline,
                bottom.getHeight() + paperWidthSpace + mPic.getHeight() + outline));
        Paint paint = new Paint();
        // 设置画笔的颜色
        paint.setColor(Color.parseColor(left_top_lineColor));
        // The mask is 2 * outline wider and taller than the photo. Example: a 1000 x 800 photo has
        // a 10 px outline, so the mask is 1020 x 820.
        Bitmap mask = Bitmap.createBitmap(mPic.getWidth() + outline * 2, mPic.getHeight() + outline * 2, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.parseColor(left_top_lineColor));
        // The grey mask is centred on the canvas, and the photo drawn next is centred too. That
        // leaves an outline-wide line visible on every side, because the mask is 2 * outline
        // larger in each direction.
        canvas.drawBitmap(mask, (width - mask.getWidth()) / 2, (height - mask.getHeight()) / 2, paint);
        Paint roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(Color.parseColor(left_top_lineColor));
        roundPaint.setStyle(Paint.Style.FILL);
        // Centring places the photo past the margin and border. Example: (1500 - 1000) / 2 = 250 =
        // 200 paper + 50 border.
        canvas.drawBitmap(mPic, (width - mPic.getWidth()) / 2, (height - mPic.getHeight()) / 2, null);
        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    /**
     * 回收内存
     */
    private void recycleBitmap() {
        // Recycles both working bitmaps and nulls the fields, so a second call skips them.
        if (mFramePic != null) {
            mFramePic.recycle();
            mFramePic = null;
        }
        if (mPic != null) {
            mPic.recycle();
            mPic = null;
        }
    }

    /**
     * Returns the bitmap from the last composeBitmap, or null before the first one.
     */
    public Bitmap getmFinalPic() {
        return mFinalPic;
    }

    private void showBitmap() {
        setImageBitmap(mFinalPic);
    }

    /**
     * Shows any bitmap directly, without composing a frame.
     */
    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
        invalidate();
    }

    /**
     * 合成相框
     *
     * @return
     */
    public Bitmap composeBitmap() {
        // Fills picOptions and framePoint from the current mPicUri and asset paths, which both
        // drawing steps below depend on.
        initFrameLayout();
        // 获取背景位图
        Bitmap bg = getBg(framePoint.x, framePoint.y);
        // 获取合成图片
        Bitmap pic = picFactory(framePoint.x, framePoint.y);
        // getBg must run before picFactory since both read picOptions. finalPic recycles bg, pic,
        // mPic and mFramePic, so only the returned bitmap is usable afterwards.
        mFinalPic = finalPic(bg, pic);

        return mFinalPic;
    }


    /**
     * 生成最终的处理后图片
     *
     * @param bg
     * @param pic
     * @return
     */
    private Bitmap finalPic(Bitmap bg, Bitmap pic) {
        // pic is drawn at the origin, so the framed image covers the rounded rectangle and leaves
        // the extra r-wide strip at the right and bottom for the shadow.
        Bitmap bitmap = Bitmap.createBitmap(bg);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(pic, 0, 0, null);
        canvas.save();
        canvas.restore();
        // The inputs and the working bitmaps are recycled here, so callers must keep only the
        // returned bitmap.
        bg.recycle();
        pic.recycle();
        recycleBitmap();
        return bitmap;
    }

    /**
     * 生成带圆角阴影的背景位图
     *
     * @return
     */
    private Bitmap getBg(int width, int height) {
        // The corner radius is 2 percent of the photo width. Example: 1000 px gives r = 20, and
        // the canvas grows by 20 px on each axis to hold the shadow.
        float r = picOptions.outWidth * 0.02f;// 计算rx，ry，生成圆角
        Bitmap bitmap = Bitmap.createBitmap(width + (int) r, height + (int) r, Bitmap.Config.ARGB_8888);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关键代码
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // -------------- 绘制圆角 -------------
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        Paint mPaint = new Paint();
        // The shadow blur is 1 percent of the photo width, offset half that amount right and down.
        // Example: 1000 px gives a 10 px blur offset by 5 px.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // 设置阴影
        mPaint.setShadowLayer(picOptions.outWidth * 0.01f, picOptions.outWidth * 0.01f / 2,
                picOptions.outWidth * 0.01f / 2, Color.parseColor(lineColor));

        // The rectangle is filled with the Paint's default colour and casts the shadow into the
        // margin added on the right and bottom.
        canvas.drawRoundRect(rectF, r, r, mPaint);

        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * 忽略绘制时的异常
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }

    }

    /**
     * Shows a progress dialog, then assigns the frame and paper paths and the margin factor and
     * converts the photo in the task's background step. Depending on the "ysPic" preference, the
     * photo is converted either against the screen width or by the plain conversion.
     */
    public void setmPic(final String picUri, final ChooseSeniorVO frameVo, final ChooseSeniorVO paperVo, final int paperWidthBase) {



        dialogUtils.showProgressHUD("正在加载");
        new PriorityAsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                frameResource_left_top = frameVo.getFrameResource_left_top();
                frameResource_right_top = frameVo.getFrameResource_right_top();
                frameResource_left_bottom = frameVo.getFrameResource_left_bottom();
                frameResource_right_bottom = frameVo.getFrameResource_right_bottom();
                frameResource_top = frameVo.getFrameResource_top();
                frameResource_bottom = frameVo.getFrameResource_bottom();
                frameResource_left = frameVo.getFrameResource_left();
                frameResource_right = frameVo.getFrameResource_right();
                paperColorResource = paperVo.getPaperColorResource();
                mPicUri = picUri;
                FrameSeniorImageView.this.paperWidthBase = paperWidthBase;
                boolean ysPic = (boolean) SharedPreferencesUtils.getParam(context, "ysPic", false);
                if (ysPic) {
                    return BitmapUtil.getFileToPhotos1(picUri, ScreenUtils.getScreenWidth(context));
                } else {
                    return BitmapUtil.getFileToPhotos(picUri);
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialogUtils.closeProgressHUD();
                // The converted path becomes the source for every later update, and updateFrame
                // converts it again into mPicUri before composing.
                mPicUriOld = s;
                // Publishes the current path through the shared DataConstants field for other code
                // to read.
                DataConstants.picUri = mPicUri;
                updateFrame(frameVo, paperVo);

            }
        }.execute();


    }

    /**
     * Replaces all eight frame paths and the paper path, re-converts the photo from mPicUriOld and
     * recomposes. It needs setmPic to have set mPicUriOld first.
     */
    public void updateFrame(ChooseSeniorVO frameVo, ChooseSeniorVO paperVo) {
        frameResource_left_top = frameVo.getFrameResource_left_top();
        frameResource_right_top = frameVo.getFrameResource_right_top();
        frameResource_left_bottom = frameVo.getFrameResource_left_bottom();
        frameResource_right_bottom = frameVo.getFrameResource_right_bottom();
        frameResource_top = frameVo.getFrameResource_top();
        frameResource_bottom = frameVo.getFrameResource_bottom();
        frameResource_left = frameVo.getFrameResource_left();
        frameResource_right = frameVo.getFrameResource_right();
        paperColorResource = paperVo.getPaperColorResource();
        initFrameLayout();
        boolean ysPic = (boolean) SharedPreferencesUtils.getParam(context, "ysPic", false);
        if (ysPic) {
            mPicUri = BitmapUtil.getFileToPhotos1(mPicUriOld, ScreenUtils.getScreenWidth(context));
        } else {
            mPicUri = BitmapUtil.getFileToPhotos(mPicUriOld);
        }
        // composeBitmap runs initFrameLayout again, so the layout sizes match the re-converted
        // mPicUri.
        composeBitmap();
        showBitmap();
        // The listener is optional and runs only after the new bitmap is shown.
        if (onLoadFinishListener != null) {
            onLoadFinishListener.OnLoadFinish();
        }
    }

    /**
     * Swaps only the paper texture; the frame paths from the last setmPic or updateFrame stay in
     * place.
     */
    public void updatePaper(ChooseSeniorVO paperVo) {

        boolean ysPic = (boolean) SharedPreferencesUtils.getParam(context, "ysPic", false);
        if (ysPic) {
            mPicUri = BitmapUtil.getFileToPhotos1(mPicUriOld, ScreenUtils.getScreenWidth(context));
        } else {
            mPicUri = BitmapUtil.getFileToPhotos(mPicUriOld);
        }
        paperColorResource = paperVo.getPaperColorResource();
        composeBitmap();
        showBitmap();
        if (onLoadFinishListener != null) {
            onLoadFinishListener.OnLoadFinish();
        }
    }

    /**
     * The new factor takes effect in composeBitmap's initFrameLayout, which recomputes
     * paperWidthSpace and framePoint.
     */
    public void updatePaperWidth(int paperWidthBase) {
        this.paperWidthBase = paperWidthBase;
        boolean ysPic = (boolean) SharedPreferencesUtils.getParam(context, "ysPic", false);
        if (ysPic) {
            mPicUri = BitmapUtil.getFileToPhotos1(mPicUriOld, ScreenUtils.getScreenWidth(context));
        } else {
            mPicUri = BitmapUtil.getFileToPhotos(mPicUriOld);
        }
        composeBitmap();
        showBitmap();
        if (onLoadFinishListener != null) {
            onLoadFinishListener.OnLoadFinish();
        }
    }

    /**
     * Called after each update has composed and shown its bitmap.
     */
    public interface OnLoadFinishListener {
        void OnLoadFinish();
    }

    public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }
}
