/*
 * Bean for one selectable size entry: a title, a selection flag, a type id and a width, with
 * getters and setters only.
 */
package com.rd.huatest.entity;

public class SizeEntity {
    private String title;
    private boolean issel = false;
    /**
     * typeid is set to 0 explicitly, and width also starts at 0 as the int default.
     */
    private int typeid=0;
    private int width;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIssel() {
        return issel;
    }

    public void setIssel(boolean issel) {
        this.issel = issel;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
