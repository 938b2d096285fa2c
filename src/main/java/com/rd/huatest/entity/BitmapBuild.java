/*
 * Pairs a Bitmap with an int status as plain public fields.
 */
package com.rd.huatest.entity;

import android.graphics.Bitmap;

public class BitmapBuild {

    public int status;
    public Bitmap bitmap;
}
