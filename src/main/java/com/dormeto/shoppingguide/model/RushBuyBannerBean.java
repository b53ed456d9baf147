/*
 * Holds one banner URL with a plain getter and setter.
 */
package com.dormeto.shoppingguide.model;

/**
 * 咚咚抢Banner
 */
public class RushBuyBannerBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
