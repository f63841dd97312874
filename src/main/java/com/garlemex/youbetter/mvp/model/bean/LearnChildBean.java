/*
 * Groups trial lessons under a title and a goal. Each DataBean is one group with its LessonsBean
 * rows, and the nested type mixes fields from the server with one field set on the client. Nothing
 * is computed; every member is a plain field with accessors.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.util.List;

/**
 * Trial lessons: reply of BaseUrl.LEARN_TRIAL + "BABY" | "PARENT".
 */
public class LearnChildBean extends ResponseBean<List<LearnChildBean.DataBean>> {

    public static class DataBean {

        private String title;
        private String goal;
        /**
         * Null, not empty, when never set.
         */
        private List<LessonsBean> lessons;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public List<LessonsBean> getLessons() {
            return lessons;
        }

        public void setLessons(List<LessonsBean> lessons) {
            this.lessons = lessons;
        }

        public static class LessonsBean {

            private String id;
            private String title;
            /**
             * One string; no splitting is done here, so a reader that needs single tags splits it
             * itself.
             */
            private String tags;
            private String goal;
            private String avatarId;
            /**
             * true when the lesson is open.
             */
            private boolean isLockFlag;
            private boolean isLearnFlag;
            /**
             * A float rating kept as sent; when never set it reads 0.0, the same as a real zero.
             */
            private float star;
            private String contentCategory;
            /**
             * Set on the client: the row is a group header.
             */
            private boolean isItemRootFlag;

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

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getGoal() {
                return goal;
            }

            public void setGoal(String goal) {
                this.goal = goal;
            }

            public String getAvatarId() {
                return avatarId;
            }

            public void setAvatarId(String avatarId) {
                this.avatarId = avatarId;
            }

            /**
             * The field keeps its is prefix while the accessors drop it. An accessor-based mapper
             * therefore matches the key lockFlag and a field-based one matches isLockFlag. The
             * same holds for isLearnFlag and isItemRootFlag.
             */
            public boolean isLockFlag() {
                return isLockFlag;
            }

            public void setLockFlag(boolean lockFlag) {
                this.isLockFlag = lockFlag;
            }

            public boolean isLearnFlag() {
                return isLearnFlag;
            }

            public void setLearnFlag(boolean learnFlag) {
                this.isLearnFlag = learnFlag;
            }

            public float getStar() {
                return star;
            }

            public void setStar(float star) {
                this.star = star;
            }

            public String getContentCategory() {
                return contentCategory;
            }

            public void setContentCategory(String contentCategory) {
                this.contentCategory = contentCategory;
            }

            /**
             * isItemRootFlag() and getItemRootFlag() both return the same field, so either gives
             * the same value. Any change to how the flag is stored has to keep both in step.
             */
            public boolean isItemRootFlag() {
                return isItemRootFlag;
            }

            public boolean getItemRootFlag() {
                return isItemRootFlag;
            }

            public void setItemRootFlag(boolean itemRootFlag) {
                this.isItemRootFlag = itemRootFlag;
            }
        }
    }
}
