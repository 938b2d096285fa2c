package com.rd.huatest.view.cust;

import android.graphics.Bitmap;

/**
 * An ImageObject holding rendered text; OperateView keeps its scale and reports double taps on it.
 */
public class TextObject extends ImageObject {

    public TextObject(Bitmap textBm, int centerX, int centerY, Bitmap deleteBm, Bitmap rotateBm) {
        super(textBm, centerX, centerY, deleteBm, rotateBm);
        // Makes the inherited isTextObject() return true.
        isTextObject = true;
    }
}
