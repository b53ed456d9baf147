/*
 * Holds a search word. The search presenters read only name, the text that gets searched, while
 * act and describe can be set but have no getters.
 */
package com.dormeto.shoppingguide.model.db;

/**
 * 搜索词
 */
public class Goods_Search_Hot_New {
    private int act;
    private String name;
    private String describe;

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
