package com.pelravan.user.bean;

/**
 * The user's saved application: get_Partner fills the city-partner part, get_joinStore the
 * merchant part; phone, idcard and the region serve both. province_id, city_id and county_id hold
 * the place names chosen in the city picker.
 */
public class JoinBean {
    private String partner_name;//合伙人姓名
    private String join_name;//店铺名称
    private String phone;
    private String idcard;
    private String market;//所在菜场
    private String category_name;//经营范围
    private String category_id;
    private String province_id;
    private String city_id;
    private String county_id;
    private String business_license;//营业执照的存储名

    public String getPartner_name() {
        return partner_name;
    }

    public String getJoin_name() {
        return join_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getMarket() {
        return market;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public String getBusiness_license() {
        return business_license;
    }
}
