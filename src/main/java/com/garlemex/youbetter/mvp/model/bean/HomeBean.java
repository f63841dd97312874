/*
 * Models the home page reply as one DataBean holding purchase and sale state flags, the current
 * level and course texts, price and sales figures, a banner list and a list of picture books.
 * Banners have their own nested type. Picture books use the PictureBooksBean type, which
 * HomePictureBookBean and LearnCourseDetailBean also use. Every member is a plain field with a
 * getter and a setter, and nothing is computed, so rules about the values lie with the readers.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.util.List;

/**
 * Home page: reply of /learn-service/app/index/index (and of the next-page url given to loadMoreData).
 */
public class HomeBean extends ResponseBean<HomeBean.DataBean> {

    public static class DataBean {

        /**
         * Each of the four flags keeps its is prefix in the field name while its accessors drop
         * it, as in isFormalLessonBuyFlag() and setFormalLessonBuyFlag(). A mapper that reads
         * fields therefore matches the key isFormalLessonBuyFlag, and one that goes through bean
         * accessors matches formalLessonBuyFlag. Renaming the field or the accessors can stop the
         * key from matching.
         */
        private boolean isFormalLessonBuyFlag;
        private boolean isTrialLessonBuyFlag;
        private boolean isCampExpiredFlag;
        private boolean isSaleEmptyFlag;
        /**
         * A long here, while LearnCourseDetailBean.DataBean keeps levelId as a String, so
         * comparing the two needs a conversion such as Long.toString(getLevelId()).
         */
        private long levelId;
        private String babyTopic;
        private String parentTopic;
        private String formalLessonName;
        private String campLearnName;
        /**
         * sold and limitCount are stored as sent and no remaining count is derived. Both read 0
         * when never set, which looks the same as a real zero.
         */
        private int sold;
        private int limitCount;
        private String startClass;
        /**
         * Prices stay as text, so no floating-point rounding happens here. A reader that parses
         * them, for example with new BigDecimal(getCurrentPrice()), must handle null and
         * non-numeric text, since both throw.
         */
        private String currentPrice;
        private String originalPrice;
        /**
         * Two fixed label slots rather than a list, so a third label would need a new field and
         * new accessors.
         */
        private String abilityLabel1;
        private String abilityLabel2;
        /**
         * Both lists are null, not empty, when never set.
         */
        private List<BannerVoListBean> bannerVoList;
        private List<PictureBooksBean> lessonPictureBookVoList;

        public boolean isFormalLessonBuyFlag() {
            return isFormalLessonBuyFlag;
        }

        public void setFormalLessonBuyFlag(boolean formalLessonBuyFlag) {
            this.isFormalLessonBuyFlag = formalLessonBuyFlag;
        }

        public boolean isTrialLessonBuyFlag() {
            return isTrialLessonBuyFlag;
        }

        public void setTrialLessonBuyFlag(boolean trialLessonBuyFlag) {
            this.isTrialLessonBuyFlag = trialLessonBuyFlag;
        }

        public boolean isCampExpiredFlag() {
            return isCampExpiredFlag;
        }

        public void setCampExpiredFlag(boolean campExpiredFlag) {
            this.isCampExpiredFlag = campExpiredFlag;
        }

        public boolean isSaleEmptyFlag() {
            return isSaleEmptyFlag;
        }

        public void setSaleEmptyFlag(boolean saleEmptyFlag) {
            this.isSaleEmptyFlag = saleEmptyFlag;
        }

        public long getLevelId() {
            return levelId;
        }

        public void setLevelId(long levelId) {
            this.levelId = levelId;
        }

        public String getBabyTopic() {
            return babyTopic;
        }

        public void setBabyTopic(String babyTopic) {
            this.babyTopic = babyTopic;
        }

        public String getParentTopic() {
            return parentTopic;
        }

        public void setParentTopic(String parentTopic) {
            this.parentTopic = parentTopic;
        }

        public String getFormalLessonName() {
            return formalLessonName;
        }

        public void setFormalLessonName(String formalLessonName) {
            this.formalLessonName = formalLessonName;
        }

        public String getCampLearnName() {
            return campLearnName;
        }

        public void setCampLearnName(String campLearnName) {
            this.campLearnName = campLearnName;
        }

        public int getSold() {
            return sold;
        }

        public void setSold(int sold) {
            this.sold = sold;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public String getStartClass() {
            return startClass;
        }

        public void setStartClass(String startClass) {
            this.startClass = startClass;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getAbilityLabel1() {
            return abilityLabel1;
        }

        public void setAbilityLabel1(String abilityLabel1) {
            this.abilityLabel1 = abilityLabel1;
        }

        public String getAbilityLabel2() {
            return abilityLabel2;
        }

        public void setAbilityLabel2(String abilityLabel2) {
            this.abilityLabel2 = abilityLabel2;
        }

        public List<BannerVoListBean> getBannerVoList() {
            return bannerVoList;
        }

        public void setBannerVoList(List<BannerVoListBean> bannerVoList) {
            this.bannerVoList = bannerVoList;
        }

        public List<PictureBooksBean> getLessonPictureBookVoList() {
            return lessonPictureBookVoList;
        }

        public void setLessonPictureBookVoList(List<PictureBooksBean> lessonPictureBookVoList) {
            this.lessonPictureBookVoList = lessonPictureBookVoList;
        }

        /**
         * One banner whose three values are free text. No set of jumpType values is fixed here, so
         * the code that reads a banner decides what each value means for jumpUrl.
         */
        public static class BannerVoListBean {

            private String siteUrl;
            private String jumpType;
            private String jumpUrl;

            public String getSiteUrl() {
                return siteUrl;
            }

            public void setSiteUrl(String siteUrl) {
                this.siteUrl = siteUrl;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }
        }
    }
}
