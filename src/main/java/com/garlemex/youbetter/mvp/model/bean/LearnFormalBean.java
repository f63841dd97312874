/*
 * Models one formal unit with its lessons. DataBean holds the unit's title, goal and its own learn
 * flag. Each LeanLessonsBean is one lesson row with its id, texts, category, rating and learn
 * flag. Nothing is derived: the unit's flag is not computed from the lessons' flags.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.util.List;

/**
 * A formal unit with its lessons: reply of BaseUrl.LEARN_FORMAL / LEARN_FORMAL_UNIT.
 */
public class LearnFormalBean extends ResponseBean<LearnFormalBean.DataBean> {

    public static class DataBean {

        private String unitTitle;
        private String goal;
        /**
         * Separate from each lesson's isLearnFlag, so setting one never changes the others, and a
         * view that shows both must read both.
         */
        private boolean isLearnFlag;
        private List<LeanLessonsBean> leanLessons;

        public String getUnitTitle() {
            return unitTitle;
        }

        public void setUnitTitle(String unitTitle) {
            this.unitTitle = unitTitle;
        }

        public String getGoal() {
            return goal;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public boolean isLearnFlag() {
            return isLearnFlag;
        }

        public void setLearnFlag(boolean learnFlag) {
            this.isLearnFlag = learnFlag;
        }

        /**
         * Null, not empty, when never set.
         */
        public List<LeanLessonsBean> getLeanLessons() {
            return leanLessons;
        }

        public void setLeanLessons(List<LeanLessonsBean> leanLessons) {
            this.leanLessons = leanLessons;
        }

        public static class LeanLessonsBean {

            /**
             * Here the lesson key is lessonId and the title is lessonTitle, while
             * LearnChildBean.LessonsBean uses id and title. Code that moves rows between the two
             * maps the fields by hand.
             */
            private String lessonId;
            private String lessonTitle;
            private String tags;
            private String goal;
            private String avatarId;
            private String contentCategory;
            /**
             * A float kept as sent; when never set it reads 0.0.
             */
            private float star;
            private boolean isLearnFlag;

            public String getLessonId() {
                return lessonId;
            }

            public void setLessonId(String lessonId) {
                this.lessonId = lessonId;
            }

            public String getLessonTitle() {
                return lessonTitle;
            }

            public void setLessonTitle(String lessonTitle) {
                this.lessonTitle = lessonTitle;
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

            public String getContentCategory() {
                return contentCategory;
            }

            public void setContentCategory(String contentCategory) {
                this.contentCategory = contentCategory;
            }

            public float getStar() {
                return star;
            }

            public void setStar(float star) {
                this.star = star;
            }

            /**
             * isLearnFlag() and getLearnFlag() return the same field. The field keeps its is
             * prefix while setLearnFlag drops it, so accessor-based and field-based mappers match
             * different JSON keys, learnFlag and isLearnFlag.
             */
            public boolean isLearnFlag() {
                return isLearnFlag;
            }

            public boolean getLearnFlag() {
                return isLearnFlag;
            }

            public void setLearnFlag(boolean learnFlag) {
                this.isLearnFlag = learnFlag;
            }
        }
    }
}
