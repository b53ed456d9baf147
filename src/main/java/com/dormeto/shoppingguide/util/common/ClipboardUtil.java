/*
 * Reads only the first clipboard item and turns it into a string, so items that are not text, such
 * as URIs, are coerced to text too.
 */
package com.dormeto.shoppingguide.util.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardUtil {

    /** 剪贴板中的文字，没有时为 null */
    public static String getClipboardText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return clip == null ? null : clip.getItemAt(0).coerceToText(context).toString();
    }
}
