/*
 * Stand-in for CityConfig of the lljjcoder citypicker library, which no registry serves: the look
 * of the CityPickerView (title bar, wheel text, visible rows, cyclic wheels) and the province,
 * city and district it opens on, set through a Builder.
 */
package com.lljjcoder.citywheel;

import android.content.Context;

public class CityConfig {

    /** What the chosen beans carry: BASE = the names. */
    public enum CityInfoType {
        BASE
    }

    /** Which wheels the picker shows: PRO_CITY_DIS = province, city and district. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    final Context context;
    final int textSize;
    final String title;
    final String titleBackgroundColor;
    final String titleTextColor;
    final String confirmTextColor;
    final String cancelTextColor;
    final String defaultProvince;
    final String defaultCity;
    final String defaultDistrict;
    final String textColor;
    final boolean provinceCyclic;
    final boolean cityCyclic;
    final boolean districtCyclic;
    final int visibleItemsCount;
    final int itemPadding;
    final CityInfoType cityInfoType;
    final WheelType wheelType;

    private CityConfig(Builder b) {
        context = b.context;
        textSize = b.textSize;
        title = b.title;
        titleBackgroundColor = b.titleBackgroundColor;
        titleTextColor = b.titleTextColor;
        confirmTextColor = b.confirmTextColor;
        cancelTextColor = b.cancelTextColor;
        defaultProvince = b.province;
        defaultCity = b.city;
        defaultDistrict = b.district;
        textColor = b.textColor;
        provinceCyclic = b.provinceCyclic;
        cityCyclic = b.cityCyclic;
        districtCyclic = b.districtCyclic;
        visibleItemsCount = b.visibleItemsCount;
        itemPadding = b.itemPadding;
        cityInfoType = b.cityInfoType;
        wheelType = b.wheelType;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "";
        private String titleBackgroundColor = "#FFFFFF";
        private String titleTextColor = "#333333";
        private String confirmTextColor = "#0A84FF";
        private String cancelTextColor = "#0A84FF";
        private String province;
        private String city;
        private String district;
        private String textColor = "#333333";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private CityInfoType cityInfoType = CityInfoType.BASE;
        private WheelType wheelType = WheelType.PRO_CITY_DIS;

        /** context: the Activity the picker shows over. */
        public Builder(Context context) {
            this.context = context;
        }

        /** Wheel text size in sp. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Colours are "#RRGGBB" or "#AARRGGBB" strings. */
        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        /** The colour of the confirm (确定) text. */
        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /** The province to open on, e.g. "浙江" (a name that contains it, or is contained in it, matches). */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        /** The city to open on, without 市, e.g. "温州". */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /** The district to open on, e.g. "苍南县". */
        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder textColor(String color) {
            this.textColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** Rows each wheel shows (made odd, so one row sits in the middle). */
        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        /** Space above and below each row's text, in dp. */
        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder setCityInfoType(CityInfoType type) {
            this.cityInfoType = type;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            this.wheelType = type;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
