/*
 * Declares the text a wheel picker shows for each item.
 */
package com.rd.huatest.entity;

public interface IPickerViewData {

    /**
     * 在WheelView中滚轮中的文字，是由这个方法的返回值决定的。
     *
     * 如果传递的是一个实体类对象,必须重写该方法
     */
    String getPickerViewText();
}
