/*
 * A WebView that returns false from onTouchEvent, so it never consumes a touch and the touch
 * passes to the views beneath it.
 */
package com.dormeto.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 页面特效层：只显示，触摸交给下面的页面
 */
public class XWebView extends WebView {

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
