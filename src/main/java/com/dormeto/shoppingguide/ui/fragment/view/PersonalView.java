/*
 * Lists the personal page controls a presenter reads and updates: the top logo, the cache-size
 * text, the share row, and two parallel sets of update views suffixed Old and Pro, each with
 * version name, reminder and notification texts, the Pro set adding a download-status row.
 */
package com.dormeto.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 个人页：Presenter 经此读写页面的控件
 */
public interface PersonalView {
    Activity getHostActivity();

    ImageView getImagePersonalTopLogo();

    TextView getTvPersonalCacheSize();

    LinearLayout getLinearPersonalShare();

    LinearLayout getLinearPersonalUpdateOld();

    TextView getTvPersonalVersionNameOld();

    TextView getTvPersonalVersionNameRemindOld();

    TextView getTvPersonalVersionNameNotificationOld();

    LinearLayout getLinearPersonalUpdatePro();

    LinearLayout getLinearVersionNamePro();

    TextView getTvPersonalVersionNamePro();

    TextView getTvPersonalVersionNameRemindPro();

    TextView getTvPersonalVersionNameNotificationPro();

    LinearLayout getLinearDownloadStatusPro();

    TextView getTvPersonalAppUpdateDownloadStatus();
}
