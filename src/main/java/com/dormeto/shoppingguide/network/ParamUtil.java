/*
 * Prepares query parameters: encode turns one value into URL-safe Base64, and buildParams turns a
 * map of objects into the string map that Retrofit sends.
 */
package com.dormeto.shoppingguide.network;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：值以 Base64（URL 安全、无填充）编码
 */
public class ParamUtil {

    /**
     * Encodes the UTF-8 bytes with no padding or line breaks, so 4 bytes give 6 characters instead
     * of the 8 a padded form would have. A null value throws on getBytes.
     */
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static Map<String, String> buildParams(Map<String, Object> params, Context context) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text null. Keys are copied unchanged and
            // values are not encoded here, so callers encode them before putting them in.
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }
}
