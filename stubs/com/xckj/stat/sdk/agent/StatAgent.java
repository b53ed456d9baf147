package com.xckj.stat.sdk.agent;

import android.util.Log;

/**
 * Stand-in for an analytics agent (not rebuilt here): page starts and ends are only logged.
 */
public class StatAgent {
    public static void onPageStart(String page) {
        Log.i("StatAgent", "start " + page);
    }

    public static void onPageEnd() {
        Log.i("StatAgent", "end");
    }
}
