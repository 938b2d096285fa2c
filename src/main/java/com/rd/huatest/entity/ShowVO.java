/*
 * Plain holder for one shown item: an image string, a name, x and y coordinates, a choose flag and
 * four width values, with only getters and setters. Unlike GoodsModel, it does not implement
 * Serializable.
 */
package com.rd.huatest.entity;

public class ShowVO {
    /**
     * Kept as a plain string; no format is checked here.
     */
    private String goods_img;
    private String name;
    /**
     * The coordinates are unchecked ints, and nothing here ties them to the width fields.
     */
    private int x_coordinate;
    private int y_coordinate;
    /**
     * Stays false until setFrameIsChoose(true) is called.
     */
    private boolean frameIsChoose;
    /**
     * bannerWidth and the three Witch fields are independent ints, each 0 until set. Setting one
     * never changes another.
     */
    private int bannerWidth;
    private int verticalWitch;
    private int panoramicWitch;
    private int squareWitch;

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getX_coordinate() {
        return x_coordinate;
    }

    public void setX_coordinate(int x_coordinate) {
        this.x_coordinate = x_coordinate;
    }

    public int getY_coordinate() {
        return y_coordinate;
    }

    public void setY_coordinate(int y_coordinate) {
        this.y_coordinate = y_coordinate;
    }

    public boolean isFrameIsChoose() {
        return frameIsChoose;
    }

    public void setFrameIsChoose(boolean frameIsChoose) {
        this.frameIsChoose = frameIsChoose;
    }

    public int getBannerWidth() {
        return bannerWidth;
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public int getVerticalWitch() {
        return verticalWitch;
    }

    public void setVerticalWitch(int verticalWitch) {
        this.verticalWitch = verticalWitch;
    }

    public int getPanoramicWitch() {
        return panoramicWitch;
    }

    public void setPanoramicWitch(int panoramicWitch) {
        this.panoramicWitch = panoramicWitch;
    }

    public int getSquareWitch() {
        return squareWitch;
    }

    public void setSquareWitch(int squareWitch) {
        this.squareWitch = squareWitch;
    }
}
