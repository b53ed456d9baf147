/*
 * A RecyclerView subclass that adds no behaviour; it has only the two-argument constructor, the
 * one used when it is inflated from layout XML.
 */
package com.dormeto.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表页的 RecyclerView
 */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
