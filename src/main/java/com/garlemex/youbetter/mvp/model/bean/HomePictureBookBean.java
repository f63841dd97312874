/*
 * Models the picture-book park as a list of tag groups, each pairing a tag label with its books in
 * the shared PictureBooksBean type.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.util.List;

/**
 * Picture-book park: reply of /course-service/lesson_picture_books/app_picture_book_more,
 * one entry per tag.
 */
public class HomePictureBookBean extends ResponseBean<List<HomePictureBookBean.DataBean>> {

    public static class DataBean {

        private String tagText;
        /**
         * Null, not empty, when never set.
         */
        private List<PictureBooksBean> pictureBooks;

        public String getTagText() {
            return tagText;
        }

        public void setTagText(String tagText) {
            this.tagText = tagText;
        }

        public List<PictureBooksBean> getPictureBooks() {
            return pictureBooks;
        }

        public void setPictureBooks(List<PictureBooksBean> pictureBooks) {
            this.pictureBooks = pictureBooks;
        }
    }
}
