/*
 * Stores one pushed category id as a string in its own preferences file. Reading before any write
 * returns -1, the no-category value, and writes go through apply.
 */
package com.dormeto.shoppingguide.persistence.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送的今日特卖分类 id（"-1" 为无）
 */
public class PushClassifySp {

    public static String getPushCid(Context context) {
        return sp(context).getString("push_cid", "-1");
    }

    public static void setPushCid(Context context, String cid) {
        sp(context).edit().putString("push_cid", cid).apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("push_classify", Context.MODE_PRIVATE);
    }
}
