package com.rd.huatest.entity;

/**
 * An overlay mask read from the mask category XML; path is a drawable name.
 */
public class Mask {
    private String id;
    private String name;
    private String path;
    private String author;
    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setType(String type) {
        this.type = type;
    }
}
