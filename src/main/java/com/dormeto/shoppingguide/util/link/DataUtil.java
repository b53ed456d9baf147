/*
 * Opens a URL through an ACTION_VIEW intent that carries the source page code as the "type" extra.
 */
package com.dormeto.shoppingguide.util.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 链接跳转
 */
public class DataUtil {

    /**
     * 打开链接
     *
     * @param url  链接地址
     * @param type 来源页面代码（如 30000 限时抢商品）
     */
    public static void openUrl(Context context, String url, int type) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("type", type);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
