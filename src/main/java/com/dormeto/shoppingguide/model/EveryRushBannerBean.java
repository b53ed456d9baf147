/*
 * Carries the banner URL that the half-price banner reply parses into data.
 */
package com.dormeto.shoppingguide.model;

/**
 * 每日半价Banner
 */
public class EveryRushBannerBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
