/*
 * Body of the comment-saving request. It carries the text, the two ids as they stand, and every
 * uploaded image as one string of OSS keys joined by commas, so keys "a.jpg" and "b.jpg" become
 * "a.jpg,b.jpg". When no images are attached, imageIds stays null.
 */
package com.garlemex.youbetter.mvp.model.bean;

/**
 * Body of /comment-service/comment/saveComment.
 */
public class RequestMarkBean {

    /**
     * Comma-separated OSS keys.
     */
    private String imageIds;
    /**
     * The comment text, sent as it is.
     */
    private String content;
    private String bussionId;
    private String baseBussionId;

    public String getImageIds() {
        return imageIds;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBussionId() {
        return bussionId;
    }

    public void setBussionId(String bussionId) {
        this.bussionId = bussionId;
    }

    public String getBaseBussionId() {
        return baseBussionId;
    }

    public void setBaseBussionId(String baseBussionId) {
        this.baseBussionId = baseBussionId;
    }
}
