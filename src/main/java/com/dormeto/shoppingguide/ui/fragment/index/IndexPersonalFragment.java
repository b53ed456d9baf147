/*
 * Shows the personal page: a zooming scroll header, shortcut rows to trade pages, and rows for
 * footprint, suggestions, service, about, cache clearing, sharing and two update paths. Views are
 * bound by ButterKnife in onCreateView and released in onDestroyView. initView sets the header
 * size, attaches this fragment as the click listener, marks the view as created and tries
 * lazyLoad. The work itself goes to a PersonalPresenter made in initPresenter with this fragment
 * as its PersonalView, and the presenter reaches the widgets through the getters below. Page start
 * and end are reported to StatService under a single page name.
 */
package com.dormeto.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.presenter.fpresenter.contract.PersonalPresenter;
import com.dormeto.shoppingguide.presenter.fpresenter.PersonalPresenterImpl;
import com.dormeto.shoppingguide.ui.fragment.view.PersonalView;
import com.dormeto.shoppingguide.ui.fragment.base.BaseFragment;
import com.dormeto.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.dormeto.shoppingguide.util.data.DataUtil;
import com.dormeto.shoppingguide.util.tools.DensityUtil;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener,PersonalView {

    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;

    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    /**
     * Used both for the header size in initView and for the scroll reset in statPageEnd.
     */
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    /**
     * The field name carries a Pro suffix that the bound id lacks.
     */
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    /**
     * Null until initPresenter runs; lazyLoad and onClick dereference it without a check.
     */
    private PersonalPresenter presenter;

    /**
     * Creates a new instance for each call and stores tag under the key "tag" in its arguments,
     * which the framework keeps across fragment recreation; nothing shown here reads it back.
     */
    public static IndexPersonalFragment newInstance(String tag) {

        Bundle args = new Bundle();

        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true for any key code except KEYCODE_BACK; the event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void statPageEnd() {
        // The base class handles its own bookkeeping first, and this override then adds the
        // StatService end call and the scroll reset.
        super.statPageEnd();
        // The StatService end call runs only when isPageStarted is set. The scroll view is reset to
        // the top so the page opens at the top the next time it is shown.
        if (isPageStarted) {
            // The page name must match the one in onStatPageStart, or StatService cannot pair the
            // start and end.
            StatService.onPageEnd(getActivity().getApplicationContext(), "我的页面");
            zoomScrollViewPersonal.scrollTo(0,0);
            zoomScrollViewPersonal.scrollBy(0,0);
        }
    }

    @Override
    protected void onStatPageStart() {
        super.onStatPageStart();
        // This is the same page name that statPageEnd reports.
        StatService.onPageStart(getActivity().getApplicationContext(), "我的页面");
    }

    /**
     * The getters from here on give the presenter access to the bound widgets; each returns null
     * before the view is bound and after onDestroyView.
     */
    @Override
    public ImageView getImagePersonalTopLogo() {
        return imagePersonalTopLogo;
    }

    @Override
    public TextView getTvPersonalCacheSize() {
        return tvPersonalCacheSize;
    }

    @Override
    public LinearLayout getLinearPersonalShare() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getLinearPersonalUpdateOld() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getTvPersonalVersionNameRemindOld() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getLinearPersonalUpdatePro() {
        return linearPersonalUpdatePro;
    }

    @Override
    public TextView getTvPersonalVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getTvPersonalVersionNameOld() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getTvPersonalVersionNameNotificationPro() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public TextView getTvPersonalVersionNameNotificationOld() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public LinearLayout getLinearDownloadStatusPro() {
        return linearDownloadStatusPro;
    }

    @Override
    public LinearLayout getLinearVersionNamePro() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getTvPersonalAppUpdateDownloadStatus() {
        return tv_personal_app_update_download_status;
    }

    @Override
    public TextView getTvPersonalVersionNameRemindPro() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true, so the load happens only when the page is visible and initView
        // has already run. If either flag is false the call does nothing.
        if (isVisibleToUser && isViewCreated) {
            // The current page is recorded before the presenter loads, in case the load consults
            // it.
            DataUtil.setCurrentPage(pageTag);
            presenter.initPersonalData();
        }
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout parameters, and the fragment
        // manager attaches the view itself.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public Activity getHostActivity() {
        // getActivity returns null while the fragment is detached, so the presenter must not call
        // this outside the attached period.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class creates the view, and the bind below fills every @Bind field from it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 注解初始化 View
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base teardown; any asynchronous presenter callback
        // arriving later sees null views.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        // The image's own LayoutParams object is edited in place: its width is set to match the
        // parent, and its height comes from DensityUtil.dpToPx for 150.0. The same object is then
        // handed to the scroll view as its header parameters.
        ViewGroup.LayoutParams layoutParams = imagePersonalTopLogo.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.dpToPx(getActivity(), 150.0);
        zoomScrollViewPersonal.setHeaderLayoutParams(layoutParams);

        // Twelve rows share this fragment as their listener, and onClick tells them apart by id. A
        // new clickable row needs both a line here and a case in onClick.
        linearToMyOrder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        // The flag must be set before lazyLoad, because its guard skips the load while
        // isViewCreated is false.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its PersonalView, so it drives the page only
        // through the interface methods above.
        presenter = new PersonalPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        // Each row maps to a fixed code or a presenter action. The personal-page codes run from
        // 20005 to 20008 and the trade-page codes from 30001 to 30004, and they pass to the
        // presenter unchanged.
        switch (v.getId()) {
            // 我的足迹
            case R.id.linear_personal_foot:
                presenter.toPersonalPage(20005);
                break;
            // 意见建议
            case R.id.linear_personal_suggestion:
                presenter.toPersonalPage(20006);
                break;
            // 联系客服
            case R.id.linear_personal_service:
                presenter.toPersonalPage(20007);
                break;
            // 清除缓存
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            // 分享 App
            case R.id.linear_personal_share:
                presenter.shareApp();
                break;
            // The two update rows call separate presenter methods and take no code.
            case R.id.linear_personal_update_old:
                presenter.updateOld();
                break;
            case R.id.linear_personal_update_pro:
                presenter.updatePro();
                break;
            // 关于我们
            case R.id.linear_personal_about_us:
                presenter.toPersonalPage(20008);
                break;
            // Trade codes are not in row order: my-order sends 30002 while the next row sends
            // 30001.
            case R.id.linear_to_myorder:
                presenter.toTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.toTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.toTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.toTradePage(30004);
                break;

            // Any other id does nothing, which also covers views wired to this listener elsewhere.
            default:
                break;
        }
    }
}
