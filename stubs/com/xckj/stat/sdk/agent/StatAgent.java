package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an analytics agent (not rebuilt here): events and page starts and ends are only
 * logged.
 */
public class StatAgent {
    private static final String TAG = "StatAgent";

    public static void onEvent(Context context, String event, String label) {
        Log.i(TAG, "event " + event + " " + label);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "start " + page);
    }

    public static void onPageEnd() {
        Log.i(TAG, "end");
    }
}
