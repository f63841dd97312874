package com.garlemex.youbetter.mvp.model.bean;

/**
 * Result of an OSS upload: the object key and the list position it was asked for (-1 for none).
 */
public class OssCallBackBean {

    private String path;
    private int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "OssCallBackBean{" + "path=" + path + ", " + "position=" + position + "}";
    }
}
