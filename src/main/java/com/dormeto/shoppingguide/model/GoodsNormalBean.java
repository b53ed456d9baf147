/*
 * Holds one ordinary goods entry parsed by Gson from a goods page, with each field named after its
 * JSON key. sell_num is read as text, while price and coupon_value are numbers. The list adapters
 * pass these beans to their goods row holder.
 */
package com.dormeto.shoppingguide.model;

/**
 * 普通商品
 */
public class GoodsNormalBean {
    private String id;
    private String title;
    private String image;
    private int is_new;
    private double price;
    private double coupon_value;
    private String sell_num;
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getIs_new() {
        return is_new;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getLink() {
        return link;
    }
}
