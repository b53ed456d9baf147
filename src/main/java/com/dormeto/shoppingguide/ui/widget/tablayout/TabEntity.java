/*
 * Holds one tab's title, which CustomTabLayout shows as that tab's text.
 */
package com.dormeto.shoppingguide.ui.widget.tablayout;

/**
 * 标签数据
 */
public class TabEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
