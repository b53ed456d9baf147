/*
 * Converts between dp and px by the display density, adding 0.5 before truncating so the result
 * rounds; e.g. 10 dp at density 1.5 gives 15 px.
 */
package com.dormeto.shoppingguide.util.tools;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static int dpToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5);
    }
}
