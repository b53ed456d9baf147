/*
 * Holds one banner image string with a plain getter and setter.
 */
package com.dormeto.shoppingguide.model;

/**
 * 今日上新Banner
 */
public class TodayNewBannerBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
