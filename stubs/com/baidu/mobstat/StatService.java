package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an analytics service (not rebuilt here): page starts and ends are only logged.
 */
public class StatService {
    private static final String TAG = "StatService";

    public static void onPageStart(Context context, String page) {
        Log.i(TAG, "start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.i(TAG, "end " + page);
    }
}
