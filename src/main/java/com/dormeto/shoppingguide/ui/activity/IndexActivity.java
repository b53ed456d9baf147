/*
 * Hosts the home screen. onCreate records any push extra, fetches the daily half-price banner URL,
 * then the current flash-sale round, and only then builds the five pager pages and bottom tabs, so
 * both values can go into page arguments. Each request falls back, to a null banner or an empty
 * round, so the pages are built whether or not the requests succeed. The static isPushJumpPending
 * flag, together with the id saved in PushClassifySp, hands a pushed category to the today-sale
 * fragment. Key presses are offered to the today-sale and personal fragments before the activity
 * handles them.
 */
package com.dormeto.shoppingguide.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.RushBuyRoundBean;
import com.dormeto.shoppingguide.model.response.ResponseEveryRushBanner;
import com.dormeto.shoppingguide.model.response.ResponseRushBuyRound;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.persistence.sp.PushClassifySp;
import com.dormeto.shoppingguide.ui.fragment.IndexDdqListFragment;
import com.dormeto.shoppingguide.ui.fragment.every.EveryRushFragment;
import com.dormeto.shoppingguide.ui.fragment.index.IndexNineNineFragment;
import com.dormeto.shoppingguide.ui.fragment.index.IndexPersonalFragment;
import com.dormeto.shoppingguide.ui.fragment.index.IndexTodayNewsFragment;
import com.dormeto.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dormeto.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页：各页面 Fragment 置于 ViewPager，底部标签栏切换
 */
public class IndexActivity extends FragmentActivity {
    private ViewPager viewPager;
    /** 推送的分类尚待今日特卖打开（推送分类 id 在 PushClassifySp） */
    public static boolean isPushJumpPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        viewPager = (ViewPager) findViewById(R.id.vp_index);
        // Checked before any page exists, so the flag is already set when the today-sale fragment
        // is created and loads its categories.
        takePush(getIntent());
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("ddq/banner"));
        ApiClient.create("http://api.example/").getEveryRushBanner(ParamUtil.buildParams(parma, this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseEveryRushBanner>() {
                    @Override
                    public void call(ResponseEveryRushBanner response) {
                        // A failed banner request still continues with a null banner, so page
                        // setup does not depend on it.
                        loadRound(response.getStatus() == 0 ? response.getData().getUrl() : null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        loadRound(null);
                    }
                });
    }

    /** 已打开时收到的推送：重新加载分类，随后打开推送的分类 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying push_cid reloads the today list; other new intents change
        // nothing here.
        if (takePush(intent)) {
            IndexTodayNewsFragment.refreshTodayList();
        }
    }

    /**
     * Saves the pushed id and raises the pending flag; it returns whether the intent carried the
     * extra.
     */
    private boolean takePush(Intent intent) {
        if (intent.hasExtra("push_cid")) {
            PushClassifySp.setPushCid(this, intent.getStringExtra("push_cid"));
            isPushJumpPending = true;
        }
        return intent.hasExtra("push_cid");
    }

    /**
     * 取抢购场次（后台标记的当前场次，取不到时为空场次），再创建页面
     *
     * @param everyRushBanner 每日半价 Banner 地址
     */
    private void loadRound(final String everyRushBanner) {
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("ddq/rounds"));
        ApiClient.create("http://api.example/").getRushBuyRounds(ParamUtil.buildParams(parma, this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseRushBuyRound>() {
                    @Override
                    public void call(ResponseRushBuyRound response) {
                        // Starts from an empty round, so a bad status or no current round still
                        // yields a page; if several rounds are marked current, the last one wins.
                        RushBuyRoundBean current = new RushBuyRoundBean();
                        if (response.getStatus() == 0) {
                            for (RushBuyRoundBean round : response.getData()) {
                                if (round.getIs_current() == 1) {
                                    current = round;
                                }
                            }
                        }
                        setupPages(everyRushBanner, current);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        setupPages(everyRushBanner, new RushBuyRoundBean());
                    }
                });
    }

    /**
     * 创建页面与标签
     *
     * @param everyRushBanner 每日半价 Banner 地址
     * @param round           抢购的当前场次
     */
    private void setupPages(String everyRushBanner, RushBuyRoundBean round) {
        // The requests may finish after the activity has started finishing; in that case no
        // fragments are added.
        if (isFinishing()) {
            return;
        }
        final List<Fragment> pages = new ArrayList<>();
        // Page order here must match the R.array.index_tab_name titles, since the tabs are built
        // from that array by index.
        pages.add(IndexTodayNewsFragment.newInstance("index_today"));
        IndexNineNineFragment nineNineFragment = new IndexNineNineFragment();
        Bundle args = new Bundle();
        args.putString("tag", "index_nine");
        nineNineFragment.setArguments(args);
        pages.add(nineNineFragment);
        pages.add(IndexDdqListFragment.newInstance(round));
        pages.add(EveryRushFragment.newInstance("index_every", everyRushBanner));
        pages.add(IndexPersonalFragment.newInstance("index_personal"));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // pages.size() keeps every page alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(pages.size());
        List<TabEntity> tabs = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.index_tab_name)) {
            TabEntity tab = new TabEntity();
            tab.setTitle(name);
            tabs.add(tab);
        }
        ((CustomTabLayout) findViewById(R.id.tab_index)).setViewPager(viewPager, tabs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先交给今日特卖（收起分类弹层），再交给个人页：返回键（false）时退出首页
        if (keyCode == KeyEvent.KEYCODE_BACK && IndexTodayNewsFragment.handleBackKey(keyCode, event)) {
            return true;
        }
        // This check runs for any key code, not only back: when isNotBackKey returns false the
        // activity finishes and consumes the key, otherwise normal handling applies.
        if (!IndexPersonalFragment.isNotBackKey(keyCode, event)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
