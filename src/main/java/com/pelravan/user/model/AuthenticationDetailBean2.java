package com.pelravan.user.model;

/**
 * Company certification record as the certification screens edit it. The *_url fields are the
 * full picture addresses for display; id_card_front, id_card_back and license_picture are the
 * storage keys that are sent back.
 */
public class AuthenticationDetailBean2 {
    private String company_phone;//企业电话
    private String company_name;//企业名称
    private String license_number;//营业执照号
    /**
     * Created with the bean, so the region picker can fill it before the record is loaded.
     */
    private CompanyAddressJsonBean company_address_json = new CompanyAddressJsonBean();
    private String id_card_front;
    private String id_card_back;
    private String license_picture;
    private String id_card_front_url;//企业法人代表身份证正面图片地址
    private String id_card_back_url;//企业法人代表身份证背面图片地址
    private String license_picture_url;//营业执照图片地址

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public CompanyAddressJsonBean getCompany_address_json() {
        return company_address_json;
    }

    public void setCompany_address_json(CompanyAddressJsonBean company_address_json) {
        this.company_address_json = company_address_json;
    }

    public String getId_card_front() {
        return id_card_front;
    }

    public void setId_card_front(String id_card_front) {
        this.id_card_front = id_card_front;
    }

    public String getId_card_back() {
        return id_card_back;
    }

    public void setId_card_back(String id_card_back) {
        this.id_card_back = id_card_back;
    }

    public String getLicense_picture() {
        return license_picture;
    }

    public void setLicense_picture(String license_picture) {
        this.license_picture = license_picture;
    }

    public String getId_card_front_url() {
        return id_card_front_url;
    }

    public String getId_card_back_url() {
        return id_card_back_url;
    }

    public String getLicense_picture_url() {
        return license_picture_url;
    }

    /**
     * The company's province, city and region: the same address object the Kotlin
     * AuthenticationDetailBean holds as AddressDetailJsonBean, of which only those three parts
     * are filled, so its JSON carries only them.
     */
    public static class CompanyAddressJsonBean extends AddressDetailJsonBean {
    }
}
