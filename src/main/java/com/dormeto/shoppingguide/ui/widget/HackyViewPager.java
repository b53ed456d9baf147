/*
 * A ViewPager subclass that adds no behaviour, with only the constructor that layout inflation
 * uses.
 */
package com.dormeto.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 今日特卖的分类页 ViewPager
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
