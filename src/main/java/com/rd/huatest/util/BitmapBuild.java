/*
 * Plain holder pairing a bitmap with an integer status.
 */
package com.rd.huatest.util;

import android.graphics.Bitmap;

public class BitmapBuild {
	public int status;
	public Bitmap bitmap;
}
