/*
 * Models the data part of the campus listing reply as plain holders with getters and setters.
 * CampusListBean only fixes the payload type of ResponseBean to DataBean. DataBean carries lists
 * of campuses and banners plus an address string and a phone string. Each CampusesBean and
 * BannersBean is a flat record of strings, with one boolean on campuses.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.util.List;

/**
 * Campuses near a location: reply of /crm-service/campus/campus_page_index.
 */
public class CampusListBean extends ResponseBean<CampusListBean.DataBean> {

    /**
     * It is a static nested class, so it can be created without a CampusListBean instance.
     */
    public static class DataBean {

        /**
         * Both lists stay null until set, and the getters return the stored reference itself.
         * Callers must null-check, and any change to a returned list changes the bean.
         */
        private List<CampusesBean> campuses;
        private List<BannersBean> banners;
        /**
         * The user's resolved address.
         */
        private String address;
        private String phone;

        public List<CampusesBean> getCampuses() {
            return campuses;
        }

        public void setCampuses(List<CampusesBean> campuses) {
            this.campuses = campuses;
        }

        public List<BannersBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public static class CampusesBean {

            private String id;
            private String name;
            private String address;
            /**
             * Distance is kept as text, not as a number, so ordering campuses by distance would
             * need parsing.
             */
            private String distanceText;
            /**
             * Defaults to false when never set. The accessors are isReserveFlag() and
             * setReserveFlag(), so by JavaBeans naming the property is reserveFlag although the
             * field is isReserveFlag.
             */
            private boolean isReserveFlag;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDistanceText() {
                return distanceText;
            }

            public void setDistanceText(String distanceText) {
                this.distanceText = distanceText;
            }

            public boolean isReserveFlag() {
                return isReserveFlag;
            }

            public void setReserveFlag(boolean reserveFlag) {
                this.isReserveFlag = reserveFlag;
            }
        }

        public static class BannersBean {

            private String siteUrl;
            private String jumpUrl;
            /**
             * jumpType is a plain String, so callers compare it as text rather than against an
             * enum.
             */
            private String jumpType;

            public String getSiteUrl() {
                return siteUrl;
            }

            public void setSiteUrl(String siteUrl) {
                this.siteUrl = siteUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getJumpType() {
                return jumpType;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }
        }
    }
}
