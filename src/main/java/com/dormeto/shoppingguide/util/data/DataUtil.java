/*
 * Keeps the tag of the page now shown in a single static field, shared across the app and set
 * through setCurrentPage.
 */
package com.dormeto.shoppingguide.util.data;

/**
 * 应用内数据
 */
public class DataUtil {
    /** 当前显示的页面标志 */
    private static String currentPage;

    public static void setCurrentPage(String page) {
        currentPage = page;
    }
}
