package com.teltevo.lovediary.background.model;

/**
 * A row of DBHelper's photo table: path is its origin column. Setters return this so calls can be
 * chained.
 */
public class ImageItem {
    private String created;
    private String thumbnail;
    private String path;

    public String getCreated() {
        return created;
    }

    public ImageItem setCreated(String created) {
        this.created = created;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public ImageItem setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getPath() {
        return path;
    }

    public ImageItem setPath(String path) {
        this.path = path;
        return this;
    }
}
