package com.xckj.stat.sdk.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an analytics SDK's recorder (not rebuilt here): events and page starts and ends
 * are only logged.
 */
public class g {
    private static final String TAG = "StatSdk";

    public static void a(Context context, String event, String label) {
        Log.i(TAG, "event " + event + " " + label);
    }

    public static void b(String page) {
        Log.i(TAG, "start " + page);
    }

    public static void d() {
        Log.i(TAG, "end");
    }
}
