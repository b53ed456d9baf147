/*
 * Writes messages under one fixed tag: log writes at debug level and print at info level.
 */
package com.dormeto.shoppingguide.util.log;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void print(String message) {
        Log.i(TAG, message);
    }
}
