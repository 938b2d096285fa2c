// Stand-in for Glide 4's BitmapTransformation: base of bitmap transformations such as CircleCrop
// and the app's GlideRoundTransform.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    // Bitmap.createBitmap gives a fresh, fully transparent bitmap, which is what the pool promises.
    private static final BitmapPool POOL = Bitmap::createBitmap;

    @Override
    public Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        return transform(POOL, resource, outWidth, outHeight);
    }

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
