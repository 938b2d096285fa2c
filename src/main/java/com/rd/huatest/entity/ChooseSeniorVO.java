/*
 * Holds a set of choices as plain mutable state: string resources for the four corners and four
 * sides of a frame, a paper colour, a base picture, three choice flags and a width. Each field has
 * a plain getter and setter with no checks. Fields start false or null, except width.
 */
package com.rd.huatest.entity;

public class ChooseSeniorVO {
    private boolean frameIsChoose;  //边框是否选择
    private String frameResource_left_top; //左上角资源
    private String frameResource_right_top; //右上角资源
    private String frameResource_left_bottom; //左下角资源
    private String frameResource_right_bottom; //右下角资源
    private String frameResource_top; //上面资源
    private String frameResource_bottom; //下面资源
    private String frameResource_left; //左面资源
    private String frameResource_right; //右面资源
    private boolean paparWidthIsChoose; //纸张的宽度是否选择
    private String paperColorResource; //纸张颜色资源
    private boolean paperIsChoose;  //纸张是否选择
    private String picRes;  //底图资源
    /**
     * New instances start at 50, and setWidth stores any int without a range check.
     */
    private int width = 50; //宽度比率



    /**
     * False for a new instance until setFrameIsChoose(true) is called.
     */
    public boolean isFrameIsChoose() {
        return frameIsChoose;
    }

    /**
     * Only the flag changes, so the frame strings keep their values when it is cleared.
     */
    public void setFrameIsChoose(boolean frameIsChoose) {
        this.frameIsChoose = frameIsChoose;
    }

    public String getFrameResource_left_top() {
        return frameResource_left_top;
    }

    /**
     * Stores the string as given, null included. The eight frame setters are independent, so a
     * frame can be partly filled.
     */
    public void setFrameResource_left_top(String frameResource_left_top) {
        this.frameResource_left_top = frameResource_left_top;
    }

    public String getFrameResource_right_top() {
        return frameResource_right_top;
    }

    public void setFrameResource_right_top(String frameResource_right_top) {
        this.frameResource_right_top = frameResource_right_top;
    }

    public String getFrameResource_left_bottom() {
        return frameResource_left_bottom;
    }

    public void setFrameResource_left_bottom(String frameResource_left_bottom) {
        this.frameResource_left_bottom = frameResource_left_bottom;
    }

    public String getFrameResource_right_bottom() {
        return frameResource_right_bottom;
    }

    public void setFrameResource_right_bottom(String frameResource_right_bottom) {
        this.frameResource_right_bottom = frameResource_right_bottom;
    }

    public String getFrameResource_top() {
        return frameResource_top;
    }

    public void setFrameResource_top(String frameResource_top) {
        this.frameResource_top = frameResource_top;
    }

    public String getFrameResource_bottom() {
        return frameResource_bottom;
    }

    public void setFrameResource_bottom(String frameResource_bottom) {
        this.frameResource_bottom = frameResource_bottom;
    }

    public String getFrameResource_left() {
        return frameResource_left;
    }

    public void setFrameResource_left(String frameResource_left) {
        this.frameResource_left = frameResource_left;
    }

    public String getFrameResource_right() {
        return frameResource_right;
    }

    public void setFrameResource_right(String frameResource_right) {
        this.frameResource_right = frameResource_right;
    }

    public boolean isPaparWidthIsChoose() {
        return paparWidthIsChoose;
    }

    /**
     * Separate from width: setting either leaves the other as it was.
     */
    public void setPaparWidthIsChoose(boolean paparWidthIsChoose) {
        this.paparWidthIsChoose = paparWidthIsChoose;
    }

    public String getPaperColorResource() {
        return paperColorResource;
    }

    /**
     * Paper colour is a string here, while ChooseVO keeps it as an int.
     */
    public void setPaperColorResource(String paperColorResource) {
        this.paperColorResource = paperColorResource;
    }

    public boolean isPaperIsChoose() {
        return paperIsChoose;
    }

    /**
     * Clearing this flag leaves the paper colour string in place.
     */
    public void setPaperIsChoose(boolean paperIsChoose) {
        this.paperIsChoose = paperIsChoose;
    }

    public String getPicRes() {
        return picRes;
    }

    /**
     * The base picture is a string here, unlike the int picRes of ChooseVO.
     */
    public void setPicRes(String picRes) {
        this.picRes = picRes;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
