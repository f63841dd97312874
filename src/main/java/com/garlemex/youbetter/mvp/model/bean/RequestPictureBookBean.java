/*
 * Serializable request holding current, size and publishFlag, each read and written through plain
 * accessors. Fields that are never set stay 0 or false.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.io.Serializable;

public class RequestPictureBookBean implements Serializable {
    /**
     * current : 1
     * publishFlag : false
     * size : 5
     */

    private int current;
    private boolean publishFlag;
    private int size;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public boolean isPublishFlag() {
        return publishFlag;
    }

    public void setPublishFlag(boolean publishFlag) {
        this.publishFlag = publishFlag;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
