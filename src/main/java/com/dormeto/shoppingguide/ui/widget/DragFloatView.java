/*
 * A FrameLayout that leaves taps to its children and moves itself by translation once a finger has
 * travelled farther than the touch slop.
 */
package com.dormeto.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮层：手指移动超过触摸阈值后随手指移动，轻点交给子视图
 */
public class DragFloatView extends FrameLayout {
    /**
     * Raw screen coordinates of the last handled point; raw values are used because view-relative
     * ones would shift as the view moves under the finger.
     */
    private float lastX, lastY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        // Only a move beyond the slop is intercepted, so downs and short moves still reach the
        // children; after interception the rest of the gesture goes to onTouchEvent.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.hypot(event.getRawX() - lastX,
                event.getRawY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setTranslationX(getTranslationX() + event.getRawX() - lastX);
        setTranslationY(getTranslationY() + event.getRawY() - lastY);
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
