/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK, which no registry serves:
 * one position found by LocationClient, with its address when the option asked for it.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String district;

    BDLocation(double latitude, double longitude, String addrStr, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The full address, e.g. "浙江省温州市鹿城区五马街"; null when no address was asked for. */
    public String getAddrStr() {
        return addrStr;
    }

    /** The district (county) of the address, e.g. "鹿城区"; null when no address was asked for. */
    public String getDistrict() {
        return district;
    }
}
