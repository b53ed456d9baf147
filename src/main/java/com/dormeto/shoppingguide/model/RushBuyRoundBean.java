/*
 * Describes one rush round. Being Serializable lets it be put into an Intent or Bundle, and
 * DdqListPresenterImpl sends its id, encoded, as the round parameter.
 */
package com.dormeto.shoppingguide.model;

import java.io.Serializable;

/**
 * 抢购场次：is_current 为 1 时为当前场次
 */
public class RushBuyRoundBean implements Serializable {
    /** 场次未取到时为空，其商品为空 */
    private String id = "";
    private String round_show;
    private int is_current;

    public String getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getIs_current() {
        return is_current;
    }
}
