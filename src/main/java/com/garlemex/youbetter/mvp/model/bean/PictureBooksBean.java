/*
 * A picture book as the backend sends it: cover, audio, video, url and a list of pages, each tied
 * to a start time in the audio. The same class also serves as a row in lesson lists: the client
 * sets lessonTitle and type to tell section headers from books. Both this class and its page class
 * are Serializable so a whole book, pages included, can travel in an Intent extra.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A picture book (also the content of a lesson part). Passed between screens as a Serializable extra.
 */
public class PictureBooksBean implements Serializable {

    /**
     * The book's id as a string, null until the reply or the client fills it in.
     */
    private String id;
    private String title;
    private String avatarId;
    /**
     * Set on the client for section headers.
     */
    private String lessonTitle;
    /**
     * Set on the client: 0 = section header, 1 = book.
     */
    private int type;
    /**
     * Id of the audio played with the pages; null when the book has none.
     */
    private String audioId;
    /**
     * In the order the reply gives. Nothing here sorts the pages by startTime.
     */
    private List<PictureBookPagesBean> pictureBookPages;
    private String videoId;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    /**
     * The default 0 means section header. A bean parsed from the server therefore reads as a
     * header until the client sets 1.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public List<PictureBookPagesBean> getPictureBookPages() {
        return pictureBookPages;
    }

    public void setPictureBookPages(List<PictureBookPagesBean> pictureBookPages) {
        this.pictureBookPages = pictureBookPages;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Must stay Serializable. It sits in a list inside a Serializable bean, and a non-serializable
     * element would make writing the Intent extra fail with NotSerializableException.
     */
    public static class PictureBookPagesBean implements Serializable {

        private String imageId;
        /**
         * In seconds from the start of the audio.
         */
        private int startTime;

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }
    }
}
