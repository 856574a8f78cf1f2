package com.pelravan.user.model;

import com.pelravan.user.bean.PreorderBean;

/**
 * The structured address (province, city, region, detail, getAddressDetail): the same JSON object
 * as the pre-order's address detail, whose fields and accessors it takes over.
 */
public class AddressDetailJsonBean extends PreorderBean.DataBean.UserAddressBean.AddressDetailBean {

    /**
     * The address as one line, e.g. "浙江省温州市鹿城区南门菜场东侧3号"; parts that are not set are
     * left out. detail already begins with the map address, so getAddressDetail is not repeated.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String[] parts = {getProvince(), getCity(), getRegion(), getDetail()};
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
