/*
 * Holds one option with int resource references: a picture, a name, a paper colour, frame and
 * frame-bottom resources, three choice flags and a width that starts at 50. Four constructors
 * build an empty option, the width alone, a paper colour option or a frame option. Fields not
 * passed keep 0, null, false or 50.
 */
package com.rd.huatest.entity;

public class ChooseVO {
    private int picRes;
    private String name;
    private int paperColorInt;
    private int frameResource;
    private int frameBottomResource;
    private boolean frameIsChoose;
    private boolean paperIsChoose;
    private boolean paparWidthIsChoose;
    private int width = 50;

    public ChooseVO() {
    }

    /**
     * Sets only the width, so every int resource stays 0 and name stays null.
     */
    public ChooseVO(int width) {
        this.width = width;
    }

    /**
     * Leaves both frame resources at 0.
     */
    public ChooseVO(int picRes, String name, int paperColorInt) {
        this.picRes = picRes;
        this.name = name;
        this.paperColorInt = paperColorInt;
    }

    /**
     * With two trailing ints this overload is picked over the paper colour one, and paperColorInt
     * stays 0.
     */
    public ChooseVO(int picRes, String name, int frameResource, int frameBottomResource) {
        this.picRes = picRes;
        this.name = name;
        this.frameResource = frameResource;
        this.frameBottomResource = frameBottomResource;
    }

    public int getFrameBottomResource() {
        return frameBottomResource;
    }

    public int getFrameResource() {
        return frameResource;
    }

    public String getName() {
        return name;
    }

    public int getPaperColorInt() {
        return paperColorInt;
    }

    public int getPicRes() {
        return picRes;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The three flags are false until their setters run, since no constructor sets them.
     */
    public boolean isFrameIsChoose() {
        return frameIsChoose;
    }

    public boolean isPaparWidthIsChoose() {
        return paparWidthIsChoose;
    }

    public boolean isPaperIsChoose() {
        return paperIsChoose;
    }

    public void setFrameBottomResource(int frameBottomResource) {
        this.frameBottomResource = frameBottomResource;
    }

    public void setFrameIsChoose(boolean frameIsChoose) {
        this.frameIsChoose = frameIsChoose;
    }

    public void setFrameResource(int frameResource) {
        this.frameResource = frameResource;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaparWidthIsChoose(boolean paparWidthIsChoose) {
        this.paparWidthIsChoose = paparWidthIsChoose;
    }

    public void setPaperColorInt(int paperColorInt) {
        this.paperColorInt = paperColorInt;
    }

    public void setPaperIsChoose(boolean paperIsChoose) {
        this.paperIsChoose = paperIsChoose;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    /**
     * Any int is stored, and no range is kept.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
