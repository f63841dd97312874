/*
 * The area list reply: every province, city and district in one flat list, each linked to its
 * parent by value.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.util.List;

/**
 * Every area, as a flat list: reply of /contentservice/client/sys/area/areas.
 */
public class ResponseCityDataListBean extends ResponseBean<List<ResponseCityDataListBean.DataBean>> {

    /**
     * The hierarchy lives only in parent. An entry with parent "0" is a province, and an entry
     * whose parent equals a province's value, say "1", lies directly under it.
     */
    public static class DataBean {

        /**
         * The parent's value; "0" for a province.
         */
        private String parent;
        private String value;
        private String name;

        public String getParent() {
            return parent;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
