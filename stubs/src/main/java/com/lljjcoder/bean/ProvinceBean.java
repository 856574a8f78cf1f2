/*
 * Stand-in for the ProvinceBean of the lljjcoder citypicker library, which no registry serves:
 * the province chosen in CityPickerView, handed to OnCityItemClickListener.onSelected.
 */
package com.lljjcoder.bean;

public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
