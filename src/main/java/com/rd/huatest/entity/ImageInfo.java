package com.rd.huatest.entity;

/**
 * An image file and its size, as listed by PictureSpocilingAdapter.
 */
public class ImageInfo {
    private String path;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
