package com.pelravan.user.bean;

/**
 * One hot search word of get_Hostsearch.
 */
public class HotSearchBean {
    private int id;
    private String search_name;

    public int getId() {
        return id;
    }

    public String getSearch_name() {
        return search_name;
    }
}
