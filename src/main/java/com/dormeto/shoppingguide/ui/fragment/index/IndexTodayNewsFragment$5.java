package com.dormeto.shoppingguide.ui.fragment.index;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载回调
 */
class IndexTodayNewsFragment$5 extends WebChromeClient {
    /**
     * 截获加载进度
     *
     * @param progress 加载进度
     */
    @Override
    public void onProgressChanged(WebView webView, int progress) {

    }

    /**
     * 截获网页内容中的标题
     */
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Keeps the default handling. The title is not used any further.
        super.onReceivedTitle(webView, title);

    }

    /**
     * Keeps the fragment it was created for. Progress updates are ignored.
     */
    IndexTodayNewsFragment$5(IndexTodayNewsFragment indexTodayNewsFragment) {
        fragment = indexTodayNewsFragment;
    }

    final IndexTodayNewsFragment fragment;
}
