/*
 * Holds one rush-sale item. The fields with only getters are filled by Gson from the list reply,
 * matched by field name. The round tag, count tag and countdown also have setters, so they can be
 * filled in after parsing. The rush adapter draws a row from the title, image, price and these
 * three values.
 */
package com.dormeto.shoppingguide.model;

/**
 * 每日半价-限时抢商品
 */
public class EveryRushGoodsBean {
    private String id;
    private String title;
    private String image;
    private double price;
    /** 开抢时间 yyyy-MM-dd HH:mm:ss */
    private String start_time;
    /** 抢购时长（小时） */
    private int qiang_sort;
    /** 服务器时间（毫秒） */
    private long server_time;
    /** 时段标识，如 10:00 */
    private String rushRoundTag;
    /**
     * Compared with RecHalfFareIngListAdapter1120.COUNT_TAG_ING. Equal picks the end countdown
     * text, and any other value picks the start text.
     */
    private int countTag;
    /** 倒计时（秒） */
    private long countTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getQiang_sort() {
        return qiang_sort;
    }

    public long getServer_time() {
        return server_time;
    }

    public String getRushRoundTag() {
        return rushRoundTag;
    }

    public void setRushRoundTag(String rushRoundTag) {
        this.rushRoundTag = rushRoundTag;
    }

    public int getCountTag() {
        return countTag;
    }

    public void setCountTag(int countTag) {
        this.countTag = countTag;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }
}
