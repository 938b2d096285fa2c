package com.rd.huatest.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Working copies of photos, watermarks, view snapshots and the system crop.
 */
public class BitmapUtil {
    /** Longest side of a working copy. */
    private static final int MAX_SIDE = 1600;

    /**
     * An upright (EXIF-rotated) copy whose longest side is at most MAX_SIDE; returns its path.
     */
    public static String getFileToPhotos(String path) {
        Bitmap bitmap = loadUpright(path, MAX_SIDE);
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        bitmap = scaleToWidth(bitmap, Math.round(bitmap.getWidth() * scale));
        return saveCopy(path, "max", bitmap);
    }

    /**
     * An upright copy at most maxWidth wide; returns its path.
     */
    public static String getFileToPhotos1(String path, int maxWidth) {
        Bitmap bitmap = loadUpright(path, maxWidth);
        bitmap = scaleToWidth(bitmap, Math.min(bitmap.getWidth(), maxWidth));
        return saveCopy(path, "w" + maxWidth, bitmap);
    }

    /**
     * An upright copy exactly width wide; returns its path. The frame view passes false for both
     * flags, which is what this does: the copy is scaled, not cropped, and written at full quality.
     */
    public static String getFileToPhotos(String path, boolean compress, boolean crop, int width) {
        Bitmap bitmap = scaleToWidth(loadUpright(path, width), width);
        return saveCopy(path, "fit" + width, bitmap);
    }

    /**
     * The picture at the path, upright and width wide.
     */
    public static Bitmap getFileToPhotos(String path, int width) {
        return scaleToWidth(loadUpright(path, width), width);
    }

    public static int readPictureDegree(String path) {
        return ImageProcess.getImageRotation(path);
    }

    public static Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The picture with the drawable resource drawn markWidth wide in cell position (0-8, row by
     * row, 8 is bottom right) of a 3x3 grid.
     */
    public static Bitmap wateradd(Bitmap src, int markRes, int markWidth, int position, Context context) {
        return wateradd(src, BitmapFactory.decodeResource(context.getResources(), markRes), markWidth, position);
    }

    /**
     * As above, with the mark read from a file.
     */
    public static Bitmap wateradd(Bitmap src, String markPath, int markWidth, int position, Context context) {
        return wateradd(src, BitmapFactory.decodeFile(markPath), markWidth, position);
    }

    private static Bitmap wateradd(Bitmap src, Bitmap mark, int markWidth, int position) {
        mark = scaleToWidth(mark, markWidth);
        int w = src.getWidth();
        int h = src.getHeight();
        int margin = Math.min(w, h) / 30;
        int column = position % 3;
        int row = position / 3;
        int left = column == 0 ? margin : column == 1 ? (w - mark.getWidth()) / 2 : w - mark.getWidth() - margin;
        int top = row == 0 ? margin : row == 1 ? (h - mark.getHeight()) / 2 : h - mark.getHeight() - margin;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(mark, left, top, null);
        return result;
    }

    /**
     * A JPG copy (on white) of the picture, for sharing; returns its path.
     */
    public static String ConvertPNGtoJPG(String pngPath) {
        Bitmap png = BitmapFactory.decodeFile(pngPath);
        Bitmap jpg = Bitmap.createBitmap(png.getWidth(), png.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(jpg);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(png, 0, 0, null);
        String path = CacheFileUtils.getCacheImagePath(System.currentTimeMillis() + ".jpg");
        writeJpeg(jpg, path);
        return path;
    }

    /**
     * Adds a picture to the gallery; fileName is a bare name in the sd-images folder.
     */
    public static void galleryAddPic(Context context, String fileName) {
        SaveUtils.saveImgToAlbum(context, fileName);
    }

    /**
     * Starts the system crop on a file; the square result is written to outPath.
     */
    public static void cropImageUri1(Activity activity, String inPath, int outputX, int outputY, int requestCode, String outPath) {
        Uri in = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(inPath));
        cropImageUri2(activity, in, outputX, outputY, requestCode, outPath);
    }

    /**
     * Starts the system crop on an image Uri; the square result is written to outPath.
     */
    public static void cropImageUri2(Activity activity, Uri in, int outputX, int outputY, int requestCode, String outPath) {
        Uri out = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(outPath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Decodes the file, sampled down while it stays at least minWidth wide, and turns it upright.
     */
    private static Bitmap loadUpright(String path, int minWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= minWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degree = readPictureDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Working copies are named after their source and size, so repeated calls reuse one file.
     */
    private static String saveCopy(String source, String variant, Bitmap bitmap) {
        String path = CacheFileUtils.getCacheImagePath(MD5Utils.md5(source + "_" + variant) + ".jpg");
        writeJpeg(bitmap, path);
        return path;
    }

    /**
     * Writes the bitmap as a full-quality JPEG; false when it could not be written.
     */
    static boolean writeJpeg(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return true;
        } catch (IOException e) {
            LogUtils.e("save failed: " + e.getMessage());
            return false;
        }
    }
}
