/*
 * A ScrollView that stretches its header while the user pulls down at the top.
 * setHeaderLayoutParams records the first child of the content as the header, along with its
 * resting height, and must be called before touches arrive. After that, every touch event sets the
 * header height before normal scrolling handles the event.
 */
package com.dormeto.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉放大头部的 ScrollView：内容的第一个子 View 为头部，在顶部下拉时随手指变高，松手恢复
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private View header;
    private int headerHeight;
    private float downY;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置头部的布局参数，其高度为未放大时的高度
     */
    public void setHeaderLayoutParams(ViewGroup.LayoutParams layoutParams) {
        header = ((ViewGroup) getChildAt(0)).getChildAt(0);
        headerHeight = layoutParams.height;
        header.setLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        float pull = ev.getY() - downY;
        boolean zoom = ev.getActionMasked() == MotionEvent.ACTION_MOVE && getScrollY() == 0 && pull > 0;
        // The header grows by half the pull. E.g. a resting height of 400 and a 120 px pull give
        // 460; any event that is not a move, such as the release, sets it back to 400.
        header.getLayoutParams().height = headerHeight + (zoom ? (int) (pull / 2) : 0);
        header.requestLayout();
        return super.dispatchTouchEvent(ev);
    }
}
