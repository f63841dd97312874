/*
 * Models one page of the user's campus bookings as it is parsed from the reply. DataBean carries
 * the paging numbers and the page's records. Each RecordsBean is one booking with its time and
 * contact fields, and its CampusBean holds the campus name and address. The types only hold
 * values: no method checks, converts or links them, so every rule about the numbers lies with
 * whoever reads them.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.util.List;

/**
 * One page of the user's campus bookings: reply of /crm-service/online_appointments/page4my.
 */
public class CampusMineSubBean extends ResponseBean<CampusMineSubBean.DataBean> {

    /**
     * Nothing here ties the length of records to size or total. A reader that works out pages from
     * them does that itself, for example 25 records in pages of 10 giving 3 pages.
     */
    public static class DataBean {

        private int current;
        private int size;
        private int total;
        /**
         * Null, not empty, when never set, so check for null before iterating.
         */
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            private CampusBean campus;
            /**
             * Kept as the raw text sent; no date parsing or format check happens here.
             */
            private String createTime;
            private String userNickname;
            /**
             * Kept as text, so leading zeros and a plus sign survive; no digit check is made.
             */
            private String parentPhone;

            public CampusBean getCampus() {
                return campus;
            }

            public void setCampus(CampusBean campus) {
                this.campus = campus;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getParentPhone() {
                return parentPhone;
            }

            public void setParentPhone(String parentPhone) {
                this.parentPhone = parentPhone;
            }

            public static class CampusBean {

                private String name;
                private String address;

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
            }
        }
    }
}
