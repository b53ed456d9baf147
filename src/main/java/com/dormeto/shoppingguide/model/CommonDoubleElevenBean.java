/*
 * Holds one image string for the double-eleven event, with a plain getter and setter.
 */
package com.dormeto.shoppingguide.model;

/**
 * 双十一活动数据
 */
public class CommonDoubleElevenBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
