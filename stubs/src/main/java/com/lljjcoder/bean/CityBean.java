/*
 * Stand-in for the CityBean of the lljjcoder citypicker library, which no registry serves:
 * the city chosen in CityPickerView, handed to OnCityItemClickListener.onSelected. Its name has
 * no suffix 市: the callers add it.
 */
package com.lljjcoder.bean;

public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
