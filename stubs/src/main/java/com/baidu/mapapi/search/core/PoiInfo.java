/*
 * Stand-in for com.baidu.mapapi.search.core.PoiInfo of the Baidu map SDK, which no registry
 * serves: a place found by a map search, by its name.
 */
package com.baidu.mapapi.search.core;

public class PoiInfo {

    private final String name;

    public PoiInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
