/*
 * Wraps the payload of the create-address reply, which holds only the new consignee's id as a
 * string.
 */
package com.garlemex.youbetter.mvp.model.bean;

/**
 * Reply of /userservice/client/consignees/createConsignee.
 */
public class EditAddressBean extends ResponseBean<EditAddressBean.DataBean> {

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
