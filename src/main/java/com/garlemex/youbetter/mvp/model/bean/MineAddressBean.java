/*
 * Holds one delivery address: a contact name and phone, the address as one text, and separate
 * numeric ids for province, city and district. Nothing here keeps those ids in step with the text.
 */
package com.garlemex.youbetter.mvp.model.bean;

/**
 * The user's delivery address: reply of /userservice/client/consignees/detailConsignee.
 */
public class MineAddressBean extends ResponseBean<MineAddressBean.DataBean> {

    public static class DataBean {

        private String id;
        private String name;
        /**
         * Kept as text, so leading zeros and a plus sign survive; no digit check is made.
         */
        private String phone;
        /**
         * The whole address, parts separated by spaces: province city district street.
         */
        private String addressDetail;
        /**
         * The region ids are ints and read 0 when never set, so 0 cannot be told apart from a
         * missing id.
         */
        private int provinceId;
        private int cityId;
        private int districtId;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Splitting the text on a single space gives its parts, for example "P C D S" gives four.
         * A part that itself holds a space yields more than four pieces.
         */
        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getDistrictId() {
            return districtId;
        }

        public void setDistrictId(int districtId) {
            this.districtId = districtId;
        }
    }
}
