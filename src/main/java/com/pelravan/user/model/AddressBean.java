package com.pelravan.user.model;

import java.io.Serializable;

/**
 * One delivery address of the user_shopping_address list. Serializable so that a chosen address
 * can be handed back to the order screen in an Intent.
 */
public class AddressBean implements Serializable {
    private int id;
    private String consignee_name;
    private String consignee_phone;
    /**
     * 1 marks the default address.
     */
    private int default_flag;
    /**
     * Coordinates arrive as numeric text; callers parse them with Double.parseDouble.
     */
    private String latitude;
    private String longitude;
    private AddressDetailJsonBean address_detail_json;

    public int getId() {
        return id;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public int getDefault_flag() {
        return default_flag;
    }

    public void setDefault_flag(int default_flag) {
        this.default_flag = default_flag;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public AddressDetailJsonBean getAddress_detail_json() {
        return address_detail_json;
    }

    /**
     * The address detail under the name the address screens use; its toString is the address
     * line shown in the list.
     */
    public static class AddressDetailJsonBean extends com.pelravan.user.model.AddressDetailJsonBean {
    }
}
