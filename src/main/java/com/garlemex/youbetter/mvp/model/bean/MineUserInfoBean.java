/*
 * Models the user's profile. DataBean holds identity, baby, location, binding and campus fields,
 * plus an optional DataSummaryBean with amounts and counts. The outer reply, DataBean and
 * DataSummaryBean all implement Serializable, so a whole profile can go through Java
 * serialization. Values are stored exactly as set with no conversion or check, so numbers held as
 * strings, such as the location and the month age, must be parsed by readers.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.io.Serializable;

/**
 * The user's profile: reply of /userservice/app/user/userDetail, of the phone and WeChat logins
 * (which also carry token) and of /userservice/app/user/update.
 */
public class MineUserInfoBean extends ResponseBean<MineUserInfoBean.DataBean> implements Serializable {

    /**
     * There is no explicit serialVersionUID, so Java computes one from the class shape. Changing
     * any member of these classes makes earlier serialized data fail to read with
     * InvalidClassException.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String token;
        private String nickname;
        private String avatar;
        private String babyName;
        private String birthday;
        /**
         * Text, not a number, so a value such as "18" needs Integer.parseInt before any
         * arithmetic, and that throws NumberFormatException on null. birthday is text too, with no
         * date parsing here.
         */
        private String babyMonthAge;
        /**
         * Kept as text, so leading zeros and a plus sign survive; no digit check is made.
         */
        private String phone;
        /**
         * The coordinates are Strings. Double.parseDouble turns them into numbers, throwing
         * NullPointerException on null and NumberFormatException on non-numeric text.
         */
        private String longitude;
        private String latitude;
        private String locationName;
        private int userLevel;
        /**
         * The three boolean flags use three getter styles: isBindPhoneFlag(), getBindWxFlag() and
         * getCampusMasterFlag(). Accessor-based mappers see bindPhoneFlag, bindWxFlag and
         * campusMasterFlag, while field-based ones see the is-prefixed names.
         */
        private boolean isBindPhoneFlag;
        private boolean isBindWxFlag;
        /**
         * 0 girl, 1 boy, -1 not set; null when the reply has none.
         */
        private Integer babyGender;
        private String babyAvatar;
        /**
         * Null when the reply has no such key.
         */
        private Boolean isHaveBabyFlag;
        /**
         * An int, not a boolean, and no meaning is mapped onto its values here, so readers compare
         * numbers.
         */
        private int campusEmployeeFlag;
        private String campusId;
        private String wechatNickname;
        private boolean isCampusMasterFlag;
        /**
         * Null when the reply has no summary block.
         */
        private DataSummaryBean dataSummary;
        /**
         * Independent of DataSummaryBean.userTitle: setting either leaves the other unchanged, so
         * the two can differ.
         */
        private String userTitle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBabyName() {
            return babyName;
        }

        public void setBabyName(String babyName) {
            this.babyName = babyName;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBabyMonthAge() {
            return babyMonthAge;
        }

        public void setBabyMonthAge(String babyMonthAge) {
            this.babyMonthAge = babyMonthAge;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public boolean isBindPhoneFlag() {
            return isBindPhoneFlag;
        }

        public void setBindPhoneFlag(boolean bindPhoneFlag) {
            this.isBindPhoneFlag = bindPhoneFlag;
        }

        public boolean getBindWxFlag() {
            return isBindWxFlag;
        }

        public void setBindWxFlag(boolean bindWxFlag) {
            this.isBindWxFlag = bindWxFlag;
        }

        /**
         * Returns the Integer as held. Assigning it to an int unboxes it and throws
         * NullPointerException when it is null, so test for null first.
         */
        public Integer getBabyGender() {
            return babyGender;
        }

        public void setBabyGender(Integer babyGender) {
            this.babyGender = babyGender;
        }

        public String getBabyAvatar() {
            return babyAvatar;
        }

        public void setBabyAvatar(String babyAvatar) {
            this.babyAvatar = babyAvatar;
        }

        /**
         * Unboxing a null here, for example in if (getHaveBabyFlag()), throws
         * NullPointerException; Boolean.TRUE.equals(getHaveBabyFlag()) treats null as false
         * instead.
         */
        public Boolean getHaveBabyFlag() {
            return isHaveBabyFlag;
        }

        public void setHaveBabyFlag(Boolean haveBabyFlag) {
            this.isHaveBabyFlag = haveBabyFlag;
        }

        public int getCampusEmployeeFlag() {
            return campusEmployeeFlag;
        }

        public void setCampusEmployeeFlag(int campusEmployeeFlag) {
            this.campusEmployeeFlag = campusEmployeeFlag;
        }

        public String getCampusId() {
            return campusId;
        }

        public void setCampusId(String campusId) {
            this.campusId = campusId;
        }

        public String getWechatNickname() {
            return wechatNickname;
        }

        public void setWechatNickname(String wechatNickname) {
            this.wechatNickname = wechatNickname;
        }

        public boolean getCampusMasterFlag() {
            return isCampusMasterFlag;
        }

        public void setCampusMasterFlag(boolean campusMasterFlag) {
            this.isCampusMasterFlag = campusMasterFlag;
        }

        public DataSummaryBean getDataSummary() {
            return dataSummary;
        }

        public void setDataSummary(DataSummaryBean dataSummary) {
            this.dataSummary = dataSummary;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public static class DataSummaryBean implements Serializable {

            /**
             * The amounts are binary doubles, so sums can drift: 0.1 + 0.2 gives
             * 0.30000000000000004. Format with a fixed number of decimals, for example
             * String.format("%.2f", x), before showing them.
             */
            private double totalAmount;
            private double monthAmount;
            private double todayAmount;
            private double balance;
            /**
             * Two separate counts with no combined total stored, so a reader adds them itself, for
             * example 3 and 5 give 8.
             */
            private int directFollowerTotalCount;
            private int indirectFollowerTotalCount;
            /**
             * Stored as sent with no meaning applied here; when never set it reads 0.
             */
            private int tvalue;
            private String userTitle;

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public double getMonthAmount() {
                return monthAmount;
            }

            public void setMonthAmount(double monthAmount) {
                this.monthAmount = monthAmount;
            }

            public double getTodayAmount() {
                return todayAmount;
            }

            public void setTodayAmount(double todayAmount) {
                this.todayAmount = todayAmount;
            }

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public int getDirectFollowerTotalCount() {
                return directFollowerTotalCount;
            }

            public void setDirectFollowerTotalCount(int directFollowerTotalCount) {
                this.directFollowerTotalCount = directFollowerTotalCount;
            }

            public int getIndirectFollowerTotalCount() {
                return indirectFollowerTotalCount;
            }

            public void setIndirectFollowerTotalCount(int indirectFollowerTotalCount) {
                this.indirectFollowerTotalCount = indirectFollowerTotalCount;
            }

            public int getTvalue() {
                return tvalue;
            }

            public void setTvalue(int tvalue) {
                this.tvalue = tvalue;
            }

            public String getUserTitle() {
                return userTitle;
            }

            public void setUserTitle(String userTitle) {
                this.userTitle = userTitle;
            }
        }
    }
}
