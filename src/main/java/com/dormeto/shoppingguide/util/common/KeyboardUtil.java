/*
 * Shows or hides the soft keyboard for a view. Hiding uses the view's window token, so the view
 * must be attached to a window, and showing generally needs the view to have focus.
 */
package com.dormeto.shoppingguide.util.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /** show 为 0 时收起软键盘，否则为 view 弹出 */
    public static void setSoftInput(View view, int show) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show == 0) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            manager.showSoftInput(view, 0);
        }
    }
}
