/*
 * Backs the personal page. initPersonalData shows the cache size and the installed version name,
 * then asks the server about newer builds for two channels, old and pro. The returned versions are
 * kept in fields so that updateOld and updatePro can later enqueue a DownloadManager download;
 * until the response arrives both fields are null and the update calls do nothing. clearCache
 * recursively empties the app cache directory and measures it again. Personal and trade page links
 * are fetched by code and opened through DataUtil.openUrl.
 */
package com.dormeto.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.response.ResponseAppVersion;
import com.dormeto.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.dormeto.shoppingguide.ui.fragment.view.PersonalView;
import com.dormeto.shoppingguide.util.link.DataUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 个人页：缓存、分享、版本与更新下载、页面链接
 */
public class PersonalPresenterImpl implements PersonalPresenter {
    private final PersonalView view;
    /**
     * Captured once in the constructor, so the view must already return its host activity when the
     * presenter is built.
     */
    private final Activity activity;
    /** 后台的最新版本，未取到时为 null */
    private ResponseAppVersion.Version oldVersion;
    /**
     * Filled together with oldVersion from the same response, for the pro channel.
     */
    private ResponseAppVersion.Version proVersion;

    public PersonalPresenterImpl(PersonalView view) {
        this.view = view;
        this.activity = view.getHostActivity();
    }

    @Override
    public void initPersonalData() {
        showCacheSize();
        String installed;
        // The app's own package is always installed, so NameNotFoundException is not expected; it
        // is rethrown unchecked rather than swallowed.
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Both channels show the installed version name until the server answers.
        view.getTvPersonalVersionNameOld().setText(installed);
        view.getTvPersonalVersionNamePro().setText(installed);
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("app/version"));
        // The installed version name goes with the request, encoded like the route.
        parma.put("version", ParamUtil.encode(installed));
        ApiClient.create("http://api.example/").getAppVersion(ParamUtil.buildParams(parma, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseAppVersion>() {
                    @Override
                    public void call(ResponseAppVersion response) {
                        // A non-zero status skips everything, and so does a null remind view, in
                        // which case no widget is touched.
                        if (response.getStatus() != 0 || view.getTvPersonalVersionNameRemindOld() == null) {
                            return;
                        }
                        // The "old" and "pro" entries fill the fields that updateOld and updatePro
                        // read later.
                        oldVersion = response.getData().get("old");
                        proVersion = response.getData().get("pro");
                        showVersion(oldVersion, view.getTvPersonalVersionNameRemindOld(), view.getTvPersonalVersionNameNotificationOld());
                        showVersion(proVersion, view.getTvPersonalVersionNameRemindPro(), view.getTvPersonalVersionNameNotificationPro());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * For a newer version the remind text is personal_version_newer formatted with its name, and
     * the notification view shows. Otherwise the remind text is personal_version_latest and the
     * notification is gone.
     */
    private void showVersion(ResponseAppVersion.Version version, TextView remind, TextView notification) {
        remind.setText(version.isNewer() ? activity.getString(R.string.personal_version_newer, version.getName())
                : activity.getString(R.string.personal_version_latest));
        notification.setVisibility(version.isNewer() ? View.VISIBLE : View.GONE);
    }

    private void showCacheSize() {
        // Formatter.formatFileSize turns the recursive byte total into a human-readable size.
        view.getTvPersonalCacheSize().setText(Formatter.formatFileSize(activity, size(activity.getCacheDir())));
    }

    /**
     * Sums file lengths depth-first, and directory entries add nothing themselves. For example, a
     * 100-byte file plus a subdirectory holding a 50-byte file totals 150.
     */
    private static long size(File dir) {
        long size = 0;
        for (File file : dir.listFiles()) {
            size += file.isDirectory() ? size(file) : file.length();
        }
        return size;
    }

    /** 删除目录下的全部文件与子目录 */
    private static void delete(File dir) {
        // Contents are deleted before their directory because File.delete fails on a non-empty
        // directory; dir itself is kept.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                delete(file);
            }
            file.delete();
        }
    }

    @Override
    public void clearCache() {
        // Deletes first and measures afterwards, so the size shown reflects whatever could not be
        // removed.
        delete(activity.getCacheDir());
        showCacheSize();
    }

    @Override
    public void shareApp() {
        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app; the
        // text is personal_share_text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.personal_share_text));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.personal_share)));
    }

    @Override
    public void updateOld() {
        // Uses the version stored by initPersonalData's callback; it is null before that arrives,
        // and download then returns.
        download(oldVersion);
    }

    @Override
    public void updatePro() {
        download(proVersion);
    }

    /** 有新版本时下载并显示下载状态，否则不动 */
    private void download(ResponseAppVersion.Version version) {
        // Returns when no version has arrived yet or the server marks it as not newer.
        if (version == null || !version.isNewer()) {
            return;
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request carries only the URL and, as title, the version name; no destination is set
        // on it.
        manager.enqueue(new DownloadManager.Request(Uri.parse(version.getUrl())).setTitle(version.getName()));
        view.getLinearDownloadStatusPro().setVisibility(View.VISIBLE);
        view.getTvPersonalAppUpdateDownloadStatus().setText(activity.getString(R.string.personal_download_status, version.getName()));
    }

    @Override
    public void toPersonalPage(int code) {
        // Personal and trade pages both go through openPage and differ only in the code the caller
        // passes.
        openPage(code);
    }

    @Override
    public void toTradePage(int code) {
        openPage(code);
    }

    /** 取后台的页面链接并打开 */
    private void openPage(final int code) {
        // The code is sent with route app/link and reused as the request code for
        // DataUtil.openUrl; a non-zero status or an error opens nothing.
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("app/link"));
        parma.put("code", ParamUtil.encode(String.valueOf(code)));
        ApiClient.create("http://api.example/").getPageLink(ParamUtil.buildParams(parma, activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushIntentData>() {
                    @Override
                    public void call(ResponseEveryRushIntentData response) {
                        if (response.getStatus() == 0) {
                            DataUtil.openUrl(activity, response.getData().getUrl(), code);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
