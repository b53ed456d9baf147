/*
 * Reads and writes two entries in a private shared-preferences file, keeping the search history as
 * a Gson JSON array of strings. Writes use apply, so the disk write is queued, but later reads in
 * the same process already see the new value.
 */
package com.dormeto.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 存在本机：上次看到的剪贴板文字、搜索历史（最新的在前）
 */
public class AppPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getLastClipboardText(Context context) {
        // Returns an empty string when nothing has been stored yet.
        return prefs(context).getString("last_clipboard_text", "");
    }

    public static void setLastClipboardText(Context context, String text) {
        prefs(context).edit().putString("last_clipboard_text", text).apply();
    }

    public static List<String> getSearchHistory(Context context) {
        // Defaults to an empty JSON array. The result is copied into an ArrayList so callers can
        // add and remove, which a bare Arrays.asList would not allow.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(prefs(context).getString("search_history", "[]"), String[].class)));
    }

    public static void setSearchHistory(Context context, List<String> history) {
        prefs(context).edit().putString("search_history", new Gson().toJson(history)).apply();
    }
}
