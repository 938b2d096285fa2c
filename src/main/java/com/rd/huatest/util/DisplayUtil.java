package com.rd.huatest.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

 /**
  * Holds static screen metrics. init must run first, with an Activity. Until then scale and
  * fontScale are -1 and width is 0, so the conversions give negative or zero results.
  */
 public class DisplayUtil {

	public static final int SMALL = 0;
	public static final int MIDDLE = 1;
	public static final int LARGE = 2;
	public static final int XLARGE = 3;

	private static float fontScale = -1;
	private static float scale = -1;
	public static int width;
	public static int height;
	public static int displayType;

	/**
	 * 
	 * 功能说明 初始化显示信息
	 * 
	 * @param mContext
	 */
	public static void init(Context mContext) {

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		scale = dm.density;
		fontScale = dm.scaledDensity;
		width = dm.widthPixels;
		height = dm.heightPixels;
		// 设置不同的分辨率下
		if (width >= 320 && width < 480) {
			displayType = SMALL;
		} else if (width >= 480 && width < 720) {
			displayType = MIDDLE;
		} else if (width >= 720 && width < 1080) {
			displayType = LARGE;
		} else {
			displayType = XLARGE;
		}
	};

	public static int getDisplayType() {
		return displayType;
	}

	public static int getScreenWidth() {
		return width;
	}

	public static int getScreenHeight() {
		return height;
	}

	/**
	 * 
	 * 功能说明：DP值转px<br>
	 * 
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(float dpValue) {
		// Adds 0.5 before truncating, so the result is rounded for positive values. For example,
		// 10dp at density 1.5 gives 15.5, which becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 方法名称：getMeSureHeight<br>
	 * 功能说明：屏幕适配时，根据原型上对应的宽获得实际中的高 <br>
	 * 参数及返回值说明：designWidth 原型上的宽,designHeight 原型上的高<br>
	 * 
	 * @param designWidth
	 * @param designHeight
	 * @return
	 */
	public static int getMeSureHeight(int designWidth, int designHeight) {
		// Scales the design height by the ratio of the real width to the design width. For
		// example, a design of 750x300 on a 1080-pixel-wide screen gives 300 × 1.44 = 432. A
		// designWidth of 0 gives an Infinity or NaN, which the int cast turns into
		// Integer.MAX_VALUE or 0.
		return (int) (designHeight * ((float) width / designWidth));
	}

	/**
	 * 方法名称：getMeSureWidth<br>
	 * 功能说明：获取屏幕宽度<br>
	 * 
	 * @return
	 */
	public static int getMeSureWidth() {
		return width;
	}

	/**
	 * 方法名称：px2dip<br>
	 * 功能说明：PX转DP值<br>
	 * 
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(float pxValue) {
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 
	 * 功能说明: 将px值转换为sp值<br>
	 * 参数及返回值说明：px值
	 * 
	 * @param pxValue
	 * @return 转换后的sp值
	 */
	public static int px2sp(float pxValue) {
		// Uses scaledDensity, so the result follows the user's font size setting, not just the
		// screen density.
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 
	 * 功能说明: 将sp值转换为px值<br>
	 * 参数及返回值说明：sp值
	 * 
	 * @param spValue
	 * @return 转换后的px值
	 */
	public static int sp2px(float spValue) {
		return (int) (spValue * fontScale + 0.5f);
	}

}
