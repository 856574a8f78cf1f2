/*
 * Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK, which no registry
 * serves: what a LocationClient is asked for (mode, coordinate type, repeat interval, address).
 */
package com.baidu.location;

public class LocationClientOption {

    /** How the position is found; the stand-in reads it from a setting in every mode. */
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /** The coordinate system of the answers, e.g. "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Repeat every scanSpan ms (from 1000 up); below 1000 the position is found once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether the answers carry the address. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
