/*
 * Models one lesson's detail as a tree. DataBean holds the lesson's number and ids plus its list
 * of parts. Each LessonPartsBean carries a category, a content object in the shared
 * PictureBooksBean type and a list of MmPageItemsBean page items. Only the DataBean tree
 * implements Serializable, not the outer reply, so the payload is what can go through Java
 * serialization. Nothing here ties content or the page items to a given category.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A lesson's detail: reply of BaseUrl.COURSE_DETAIL + lessonId.
 */
public class LearnCourseDetailBean extends ResponseBean<LearnCourseDetailBean.DataBean> {

    /**
     * There is no explicit serialVersionUID, so Java computes one from the class shape. Adding,
     * removing or retyping a member changes it, and data written before the change then fails to
     * read back with InvalidClassException.
     */
    public static class DataBean implements Serializable {

        /**
         * number is a long while the ids are strings. levelId is a String here but a long in
         * HomeBean, so comparing the two needs a conversion.
         */
        private long number;
        private String category;
        private String courseId;
        private String classCategory;
        private String levelId;
        private String unitId;
        /**
         * Null, not empty, when never set; the list keeps parts in the order they were added.
         */
        private List<LessonPartsBean> lessonParts;

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getClassCategory() {
            return classCategory;
        }

        public void setClassCategory(String classCategory) {
            this.classCategory = classCategory;
        }

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public List<LessonPartsBean> getLessonParts() {
            return lessonParts;
        }

        public void setLessonParts(List<LessonPartsBean> lessonParts) {
            this.lessonParts = lessonParts;
        }

        public static class LessonPartsBean implements Serializable {

            private String id;
            private String lessonId;
            /**
             * VIDEO, QUIZ, H5GAME, MMPAGE or PICTURE_BOOK.
             */
            private String contentCategory;
            /**
             * Serializing a part also writes content, so PictureBooksBean must be serializable as
             * well. Otherwise writeObject throws NotSerializableException once content is
             * non-null; a null content is written without trouble.
             */
            private PictureBooksBean content;
            /**
             * Null when never set; the items are serialized along with their part.
             */
            private List<MmPageItemsBean> mmPageItems;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLessonId() {
                return lessonId;
            }

            public void setLessonId(String lessonId) {
                this.lessonId = lessonId;
            }

            public String getContentCategory() {
                return contentCategory;
            }

            public void setContentCategory(String contentCategory) {
                this.contentCategory = contentCategory;
            }

            public PictureBooksBean getContent() {
                return content;
            }

            public void setContent(PictureBooksBean content) {
                this.content = content;
            }

            public List<MmPageItemsBean> getMmPageItems() {
                return mmPageItems;
            }

            public void setMmPageItems(List<MmPageItemsBean> mmPageItems) {
                this.mmPageItems = mmPageItems;
            }

            /**
             * All fields are Strings, which are serializable, so items need nothing more to
             * serialize. No field is required, and any field never set reads null.
             */
            public static class MmPageItemsBean implements Serializable {

                /**
                 * title, VIDEO, text, IMAGE or padding.
                 */
                private String category;
                private String avatarId;
                private String text;
                private String title;
                private String mediaId;

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public String getAvatarId() {
                    return avatarId;
                }

                public void setAvatarId(String avatarId) {
                    this.avatarId = avatarId;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getMediaId() {
                    return mediaId;
                }

                public void setMediaId(String mediaId) {
                    this.mediaId = mediaId;
                }
            }
        }
    }
}
