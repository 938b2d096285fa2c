// Stand-in for Glide 4's RequestOptions: takes the options the code sets (the code never applies them).
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    public RequestOptions centerCrop() {
        return this;
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return this;
    }
}
