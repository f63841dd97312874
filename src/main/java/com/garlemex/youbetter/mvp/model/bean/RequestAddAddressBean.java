/*
 * The address form: the request body for creating a consignee. Being Serializable, it can also be
 * returned as an extra to the order screen. It mixes server fields with consigneeDes, a display
 * text the client composes from the chosen province, city and district. The area ids are primitive
 * ints, so any not chosen read as 0.
 */
package com.garlemex.youbetter.mvp.model.bean;

import java.io.Serializable;

/**
 * Body of /userservice/client/consignees/createConsignee, also handed back to the order screen.
 */
public class RequestAddAddressBean implements Serializable {

    private String name;
    private String phone;
    /**
     * Together with cityId and districtId, these hold the value of an area entry from the area
     * list reply, stored as an int. All three default to 0 until the user picks an area.
     */
    private int provinceId;
    private int cityId;
    private int districtId;
    /**
     * The street detail only.
     */
    private String addressDetail;
    /**
     * 1 default address, 0 not.
     */
    private int defaultFlag;
    /**
     * The backend's id for a saved address. It stays null until something sets it.
     */
    private String consigneeId;
    /**
     * Set on the client: province city district, for display.
     */
    private String consigneeDes;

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

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getConsigneeId() {
        return consigneeId;
    }

    public void setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
    }

    public String getConsigneeDes() {
        return consigneeDes;
    }

    public void setConsigneeDes(String consigneeDes) {
        this.consigneeDes = consigneeDes;
    }
}
