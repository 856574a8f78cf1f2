/*
 * Stand-in for the DistrictBean of the lljjcoder citypicker library, which no registry serves:
 * the district (county) chosen in CityPickerView, handed to OnCityItemClickListener.onSelected.
 */
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
