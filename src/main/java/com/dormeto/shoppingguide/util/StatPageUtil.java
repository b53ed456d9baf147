/*
 * Builds a statistics page name by joining page and id with an underscore, e.g. "home" and "5"
 * give "home_5".
 */
package com.dormeto.shoppingguide.util;

/**
 * 页面统计的页面名
 */
public class StatPageUtil {

    public static String getPageName(String page, String id) {
        return page + "_" + id;
    }
}
