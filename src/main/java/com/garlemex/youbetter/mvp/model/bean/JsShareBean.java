/*
 * Holds a web page's share values as plain, unchecked strings. Any field never set reads null, so
 * readers should test each value before passing it on to a share call.
 */
package com.garlemex.youbetter.mvp.model.bean;

/**
 * Share data sent by the web page (parsed with fastjson).
 */
public class JsShareBean {

    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
