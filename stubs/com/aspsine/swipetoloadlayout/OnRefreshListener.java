package com.aspsine.swipetoloadlayout;

/**
 * Stand-in for the pull-to-refresh library's refresh listener (not served by a registry).
 */
public interface OnRefreshListener {
    void onRefresh();
}
