/*
 * Holds a fuller set of choices as plain mutable state: a base picture, eight frame pieces for
 * corners and sides, and zhou resources in three groups of four (lines, sides and gua pieces). It
 * also holds a paper colour, three choice flags, a width and an int gua_type. Every resource is a
 * string, and every field has a plain getter and setter with no checks and no links between
 * fields.
 */
package com.rd.huatest.entity;

public class ChooseVO2 {

    /**
     * Starts at 0. setGua_type stores any int, and no other field depends on it.
     */
    private int gua_type = 0;
    private String picRes;  //底图资源
    private String frameResource_left_top; //左上角资源
    private String frameResource_right_top; //右上角资源
    private String frameResource_left_bottom; //左下角资源
    private String frameResource_right_bottom; //右下角资源
    private String frameResource_top; //上面资源
    private String frameResource_bottom; //下面资源
    private String frameResource_left; //左面资源
    private String frameResource_right; //右面资源


    private String zhouResource_line_top;   //上竖线
    private String zhouResource_line_bottom;   //下竖线
    private String zhouResource_line_left;   //上L线
    private String zhouResource_line_right;   //下L线

    private String zhouResource_top; //上面资源
    private String zhouResource_bottom; //下面资源
    private String zhouResource_left; //左面资源
    private String zhouResource_right; //右面资源

    private String zhouResource_gua_top; //上面卦资源
    private String zhouResource_gua_bottom; //下面卦资源
    private String zhouResource_gua_left; //左面卦资源
    private String zhouResource_gua_right; //右面卦资源

    private String paperColorResource; //纸张颜色资源

    //  逻辑选择
    private boolean frameIsChoose;  //边框是否选择

    private boolean paparWidthIsChoose; //纸张的宽度是否选择
    private boolean paperIsChoose;  //纸张是否选择
    /**
     * New instances start at 50, and the value is not clamped.
     */
    private int width = 50; //宽度比率



    /**
     * False until set, whatever the frame strings hold.
     */
    public boolean isFrameIsChoose() {
        return frameIsChoose;
    }

    /**
     * Only the flag changes, so clearing it does not reset the eight frame strings.
     */
    public void setFrameIsChoose(boolean frameIsChoose) {
        this.frameIsChoose = frameIsChoose;
    }

    public String getFrameResource_left_top() {
        return frameResource_left_top;
    }

    /**
     * Each frame setter stores its string as given, null included, so a frame can be partly
     * filled.
     */
    public void setFrameResource_left_top(String frameResource_left_top) {
        this.frameResource_left_top = frameResource_left_top;
    }

    public String getFrameResource_right_top() {
        return frameResource_right_top;
    }

    /**
     * Corner setters, like the side ones, change only their own field.
     */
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

    /**
     * The right side frame piece, null until set like every frame string.
     */
    public void setFrameResource_right(String frameResource_right) {
        this.frameResource_right = frameResource_right;
    }

    public boolean isPaparWidthIsChoose() {
        return paparWidthIsChoose;
    }

    /**
     * Separate from width itself: setting either leaves the other as it was.
     */
    public void setPaparWidthIsChoose(boolean paparWidthIsChoose) {
        this.paparWidthIsChoose = paparWidthIsChoose;
    }

    public String getPaperColorResource() {
        return paperColorResource;
    }

    /**
     * A string here, as in ChooseSeniorVO, while ChooseVO keeps paper colour as an int.
     */
    public void setPaperColorResource(String paperColorResource) {
        this.paperColorResource = paperColorResource;
    }

    public boolean isPaperIsChoose() {
        return paperIsChoose;
    }

    /**
     * Clearing this flag keeps the paper colour string.
     */
    public void setPaperIsChoose(boolean paperIsChoose) {
        this.paperIsChoose = paperIsChoose;
    }

    public String getPicRes() {
        return picRes;
    }

    /**
     * Null until set, since only the default constructor exists and it fills nothing.
     */
    public void setPicRes(String picRes) {
        this.picRes = picRes;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Stores any int, zero or negative included.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public String getZhouResource_line_top() {
        return zhouResource_line_top;
    }

    /**
     * Each zhou line setter stores its string and leaves the matching zhou side and gua fields
     * untouched.
     */
    public void setZhouResource_line_top(String zhouResource_line_top) {
        this.zhouResource_line_top = zhouResource_line_top;
    }

    public String getZhouResource_line_bottom() {
        return zhouResource_line_bottom;
    }

    public void setZhouResource_line_bottom(String zhouResource_line_bottom) {
        this.zhouResource_line_bottom = zhouResource_line_bottom;
    }

    public String getZhouResource_line_left() {
        return zhouResource_line_left;
    }

    public void setZhouResource_line_left(String zhouResource_line_left) {
        this.zhouResource_line_left = zhouResource_line_left;
    }

    public String getZhouResource_line_right() {
        return zhouResource_line_right;
    }

    /**
     * Right line resource, set independently of the left one.
     */
    public void setZhouResource_line_right(String zhouResource_line_right) {
        this.zhouResource_line_right = zhouResource_line_right;
    }

    public String getZhouResource_top() {
        return zhouResource_top;
    }

    /**
     * Zhou side resources are kept apart from the frame side strings of the same position, so
     * setting one leaves the other unchanged.
     */
    public void setZhouResource_top(String zhouResource_top) {
        this.zhouResource_top = zhouResource_top;
    }

    public String getZhouResource_bottom() {
        return zhouResource_bottom;
    }

    public void setZhouResource_bottom(String zhouResource_bottom) {
        this.zhouResource_bottom = zhouResource_bottom;
    }

    public String getZhouResource_left() {
        return zhouResource_left;
    }

    /**
     * Left zhou side. A null here stays null, as no default is applied.
     */
    public void setZhouResource_left(String zhouResource_left) {
        this.zhouResource_left = zhouResource_left;
    }

    public String getZhouResource_right() {
        return zhouResource_right;
    }

    public void setZhouResource_right(String zhouResource_right) {
        this.zhouResource_right = zhouResource_right;
    }

    public String getZhouResource_gua_top() {
        return zhouResource_gua_top;
    }

    /**
     * The gua group is set piece by piece and independently of gua_type.
     */
    public void setZhouResource_gua_top(String zhouResource_gua_top) {
        this.zhouResource_gua_top = zhouResource_gua_top;
    }

    public String getZhouResource_gua_bottom() {
        return zhouResource_gua_bottom;
    }

    public void setZhouResource_gua_bottom(String zhouResource_gua_bottom) {
        this.zhouResource_gua_bottom = zhouResource_gua_bottom;
    }

    public String getZhouResource_gua_left() {
        return zhouResource_gua_left;
    }

    /**
     * Left gua piece, stored as given, null included.
     */
    public void setZhouResource_gua_left(String zhouResource_gua_left) {
        this.zhouResource_gua_left = zhouResource_gua_left;
    }

    public String getZhouResource_gua_right() {
        return zhouResource_gua_right;
    }

    /**
     * Right gua piece, stored with no check, like the other three gua setters.
     */
    public void setZhouResource_gua_right(String zhouResource_gua_right) {
        this.zhouResource_gua_right = zhouResource_gua_right;
    }

    /**
     * Returns 0 unless setGua_type was called with another value.
     */
    public int getGua_type() {
        return gua_type;
    }

    /**
     * No validation is done, so negative values are kept too.
     */
    public void setGua_type(int gua_type) {
        this.gua_type = gua_type;
    }
}
