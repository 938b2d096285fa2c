package com.rd.huatest.entity;

/**
 * One filter tile: the filter number and whether it is selected.
 */
public class MainIconEntity {
    private int index;
    private boolean issel;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIssel(boolean issel) {
        this.issel = issel;
    }
}
