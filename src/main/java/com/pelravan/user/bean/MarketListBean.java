package com.pelravan.user.bean;

/**
 * One market (菜场) of get_MarketList. select is not in the JSON: it marks the market chosen on
 * screen.
 */
public class MarketListBean {
    private String id;
    private String marketname;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getMarketname() {
        return marketname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
