package com.rd.huatest.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lidroid.xutils.task.PriorityAsyncTask;
import com.rd.huatest.entity.ChooseVO2;
import com.rd.huatest.util.BitmapUtil;
import com.rd.huatest.util.DialogUtils;
import com.rd.huatest.util.ScreenUtils;
import com.rd.huatest.util.SharedPreferencesUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The hanging-scroll mount, built like FrameSeniorImageView: the picture framed by lines on tiled
 * paper, with separate width and height margins, between two rods, and a hanger outside one rod.
 * gua_type places the hanger: 0 top, 1 right, 2 bottom, 3 left. Types 0 and 2 hang the scroll
 * vertically (rods top and bottom), types 1 and 3 horizontally (rods left and right).
 */
public class FrameZhouImageView extends AppCompatImageView {

    Context context;
    private DialogUtils dialogUtils;
    private String mPicUri;// 处理后的图片路径
    /**
     * preparePic's result for the picked picture. Each refresh prepares it again into mPicUri.
     */
    private String mPicUriOld;// 原图处理后的路径
    private ChooseVO2 frameVo;
    private String paperColorResource;// 纸张
    private int paperWidthBase = 2;
    private int paperHeightBase = 2;
    /**
     * 0 top, 1 right, 2 bottom, 3 left. The value also indexes guas in composeBitmap.
     */
    private int gua_type = 0;
    private Bitmap mFinalPic;

    public FrameZhouImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dialogUtils = new DialogUtils(context);
    }

    /**
     * Prepares the picture on a background thread, then composes the mount on the UI thread.
     * The width base is used for both margins until updatePaperHeight changes the height.
     */
    public void setmPic(final String picUri, final ChooseVO2 frameVo, final ChooseVO2 paperVo, final int paperWidthBase) {
        dialogUtils.showProgressHUD("正在加载");
        new PriorityAsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                // Runs off the UI thread. The view's fields are set only in onPostExecute.
                return preparePic(picUri);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                dialogUtils.closeProgressHUD();
                mPicUriOld = s;
                FrameZhouImageView.this.paperWidthBase = paperWidthBase;
                // The height base follows the width until updatePaperHeight sets its own.
                paperHeightBase = paperWidthBase;
                updateFrame(frameVo, paperVo);
            }
        }.execute();
    }

    /**
     * Sets the frame and the paper together. refresh reads mPicUriOld, so setmPic has to have
     * finished first.
     */
    public void updateFrame(ChooseVO2 frameVo, ChooseVO2 paperVo) {
        this.frameVo = frameVo;
        paperColorResource = paperVo.getPaperColorResource();
        refresh();
    }

    /**
     * Keeps the frame; only the paper tiles change.
     */
    public void updatePaper(ChooseVO2 paperVo) {
        paperColorResource = paperVo.getPaperColorResource();
        refresh();
    }

    public void updatePaperWidth(int paperWidthBase) {
        this.paperWidthBase = paperWidthBase;
        refresh();
    }

    public void updatePaperHeight(int paperHeightBase) {
        this.paperHeightBase = paperHeightBase;
        refresh();
    }

    public int getGua_type() {
        return gua_type;
    }

    /** The caller passes the current type + 1, so the four types go round. */
    public void updateGuaType(int gua_type) {
        // Callers must pass a non-negative value, because % keeps the sign and the type indexes
        // guas.
        this.gua_type = gua_type % 4;
        refresh();
    }

    public Bitmap getmFinalPic() {
        return mFinalPic;
    }

    /** The stored ysPic flag chooses a copy scaled to the screen width over the plain working copy. */
    private String preparePic(String path) {
        // The flag must be stored as a Boolean for this cast. It is false when unset.
        boolean ysPic = (boolean) SharedPreferencesUtils.getParam(context, "ysPic", false);
        if (ysPic) {
            return BitmapUtil.getFileToPhotos1(path, ScreenUtils.getScreenWidth(context));
        } else {
            return BitmapUtil.getFileToPhotos(path);
        }
    }

    private void refresh() {
        // Each refresh prepares the picture again from mPicUriOld and rebuilds the whole mount on
        // the calling thread.
        mPicUri = preparePic(mPicUriOld);
        mFinalPic = composeBitmap();
        setImageBitmap(mFinalPic);
    }

    /**
     * Layout from the outside in: hanger, rods, paper, lines, picture.
     */
    private Bitmap composeBitmap() {
        Bitmap pic = BitmapFactory.decodeFile(mPicUri);
        Bitmap paper = loadAsset(paperColorResource);
        Bitmap lineTop = loadAsset(frameVo.getZhouResource_line_top());
        Bitmap lineBottom = loadAsset(frameVo.getZhouResource_line_bottom());
        Bitmap lineLeft = loadAsset(frameVo.getZhouResource_line_left());
        Bitmap lineRight = loadAsset(frameVo.getZhouResource_line_right());
        // Even types hang from the top or bottom, so the rods lie across the top and bottom.
        boolean vertical = gua_type % 2 == 0;
        // rodA is the rod at the top or left, and rodB the rod at the bottom or right.
        Bitmap rodA = loadAsset(vertical ? frameVo.getZhouResource_top() : frameVo.getZhouResource_left());
        Bitmap rodB = loadAsset(vertical ? frameVo.getZhouResource_bottom() : frameVo.getZhouResource_right());
        String[] guas = {frameVo.getZhouResource_gua_top(), frameVo.getZhouResource_gua_right(),
                frameVo.getZhouResource_gua_bottom(), frameVo.getZhouResource_gua_left()};
        // guas is in gua_type order: top, right, bottom, left.
        Bitmap gua = loadAsset(guas[gua_type]);

        // Margins are paperBase tenths of the picture's width (left and right) or height (top and
        // bottom): base 2 on a 1000px wide picture gives 200px of paper on each side.
        int wSpace = paperWidthBase * 10 * pic.getWidth() / 100;
        // Multiplying before dividing keeps integer precision: base 3 on a 333px picture gives
        // 9990 / 100 = 99.
        int hSpace = paperHeightBase * 10 * pic.getHeight() / 100;
        // Side lines take lineLeft's width and top and bottom lines lineTop's height. lineRight
        // and lineBottom are tiled into areas of those same thicknesses.
        int lineW = lineLeft.getWidth();
        int lineH = lineTop.getHeight();
        // Paper is the picture plus two lines plus two margins per axis: a 1000px picture, 10px
        // lines and 200px margins give 1420px.
        int paperW = pic.getWidth() + 2 * lineW + 2 * wSpace;
        int paperH = pic.getHeight() + 2 * lineH + 2 * hSpace;
        // The rods run along two opposite sides and stick out by their own thickness at each end,
        // so rods and paper make one block of (paper + 2 rod) on both axes.
        int rod = vertical ? rodA.getHeight() : rodA.getWidth();
        int blockW = paperW + 2 * rod;
        int blockH = paperH + 2 * rod;
        // The hanger adds its width beside the block for types 1 and 3, and its height above or
        // below it for types 0 and 2.
        int width = vertical ? blockW : blockW + gua.getWidth();
        int height = vertical ? blockH + gua.getHeight() : blockH;
        // The block shifts right or down by the hanger's size only when the hanger sits to the
        // left (3) or on top (0).
        int ox = gua_type == 3 ? gua.getWidth() : 0;
        int oy = gua_type == 0 ? gua.getHeight() : 0;

        // A new bitmap starts transparent, so the area beside the hanger stays clear.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Filtering smooths the rods, which are stretched to the block's length. Tiles, the
        // picture and the hanger are drawn at 1:1 without it.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        // -------------------- 纸张 --------------------
        int px = ox + rod, py = oy + rod;
        // The paper starts inside the rods, one rod thickness in from the block's edge.
        tile(canvas, paper, new Rect(px, py, px + paperW, py + paperH));

        // -------------------- 画心与边线 --------------------
        int picX = px + wSpace + lineW, picY = py + hSpace + lineH;
        // Top and bottom lines reach lineW past each side to cover the corners. Left and right
        // lines fill only the space between them.
        tile(canvas, lineTop, new Rect(picX - lineW, picY - lineH, picX + pic.getWidth() + lineW, picY));
        tile(canvas, lineBottom, new Rect(picX - lineW, picY + pic.getHeight(), picX + pic.getWidth() + lineW, picY + pic.getHeight() + lineH));
        tile(canvas, lineLeft, new Rect(picX - lineW, picY, picX, picY + pic.getHeight()));
        tile(canvas, lineRight, new Rect(picX + pic.getWidth(), picY, picX + pic.getWidth() + lineW, picY + pic.getHeight()));
        // Drawn after the lines, unscaled, at the picture's own size.
        canvas.drawBitmap(pic, picX, picY, null);

        // -------------------- 轴 --------------------
        if (vertical) {
            // Each rod spans blockW, sticking out past the paper by its thickness at both ends.
            canvas.drawBitmap(rodA, null, new Rect(ox, oy, ox + blockW, oy + rod), paint);
            canvas.drawBitmap(rodB, null, new Rect(ox, oy + blockH - rod, ox + blockW, oy + blockH), paint);
        } else {
            // Each rod spans blockH, sticking out past the paper by its thickness at both ends.
            canvas.drawBitmap(rodA, null, new Rect(ox, oy, ox + rod, oy + blockH), paint);
            canvas.drawBitmap(rodB, null, new Rect(ox + blockW - rod, oy, ox + blockW, oy + blockH), paint);
        }

        // -------------------- 挂 --------------------
        int gx, gy;
        if (vertical) {
            // Centred on the full width, which equals blockW for vertical types.
            gx = (width - gua.getWidth()) / 2;
            // At y 0 above the block for type 0, and at blockH below it for type 2.
            gy = gua_type == 0 ? 0 : blockH;
        } else {
            // At x 0 left of the block for type 3, and at blockW to its right for type 1.
            gx = gua_type == 3 ? 0 : blockW;
            gy = (height - gua.getHeight()) / 2;
        }
        canvas.drawBitmap(gua, gx, gy, null);
        // The picture was decoded just for this and is now drawn into result, so it is freed here.
        pic.recycle();
        return result;
    }

    /** Fills the area with copies of the tile, cutting the last row and column at its edge. */
    private void tile(Canvas canvas, Bitmap tile, Rect area) {
        // save and restore limit the clip to this area, so later draws are not clipped.
        canvas.save();
        canvas.clipRect(area);
        // Tiles start at the area's own top-left corner, not the canvas origin, so each area's
        // pattern starts whole.
        for (int y = area.top; y < area.bottom; y += tile.getHeight()) {
            for (int x = area.left; x < area.right; x += tile.getWidth()) {
                canvas.drawBitmap(tile, x, y, null);
            }
        }
        canvas.restore();
    }

    private Bitmap loadAsset(String path) {
        try {
            // The path is relative to the app's assets folder.
            InputStream in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            // An asset that cannot be opened throws, with its path as the message.
            throw new IllegalStateException(path, e);
        }
    }
}
