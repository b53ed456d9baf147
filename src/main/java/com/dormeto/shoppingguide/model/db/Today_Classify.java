/*
 * Holds one category from the classify reply: cid, title and an optional header image, filled by
 * Gson and read only through getters.
 */
package com.dormeto.shoppingguide.model.db;

/**
 * 今日特卖分类：image 为分类头图，可无
 */
public class Today_Classify {
    private int cid;
    private String title;
    private String image;

    public int getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
