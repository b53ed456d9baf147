package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the pull-to-refresh library's SwipeToLoadLayout (not served by a registry): while
 * refresh is enabled, pulling down the child with id swipe_target (when it can't scroll further
 * up) by more than a threshold and letting go turns refreshing on and calls the listener.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private static final int PULL_DP = 64;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing) {
            View target = findViewById(getResources().getIdentifier("swipe_target", "id",
                    getContext().getPackageName()));
            pulling = event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && target != null && !target.canScrollVertically(-1);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pulling) {
            pulling = false;
            if (event.getY() - downY > PULL_DP * getResources().getDisplayMetrics().density) {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        }
        return pulling || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
