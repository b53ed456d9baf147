/*
 * Loads the recommend picks for one day and appends them to the adapter held in the static
 * listAdapter field, which must be set before a load starts. A successful yesterday load also
 * hides the footer's static yesterdayLayout. A non-zero status or a failed request leaves both the
 * list and the footer as they were.
 */
package com.dormeto.shoppingguide.presenter.apresenter;

import android.content.Context;
import android.view.View;

import com.dormeto.shoppingguide.adapter.XbtjListAdapter;
import com.dormeto.shoppingguide.adapter.holder.XbtjFooterVH;
import com.dormeto.shoppingguide.model.response.ResponseGoodsList;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 今日特卖-推荐：推荐商品（今日，昨日爆款）加到推荐列表
 */
public class YesterdayPresenter {
    /** 最新创建的推荐列表 */
    public static XbtjListAdapter listAdapter;

    /** 昨日爆款：加到列表之后并收起加载按钮；失败时按钮留着可再试 */
    public static void loadYesterday() {
        // Takes its context from the footer's static button, so a footer must have been created
        // first.
        loadPicks(XbtjFooterVH.loadYesterdayButton.getContext(), 1);
    }

    /**
     * @param day 0 今日推荐，1 昨日爆款
     */
    public static void loadPicks(Context context, final int day) {
        // Copies the field now, so the reply goes to the adapter current when the request started,
        // even if a newer list replaces the field in the meantime.
        final XbtjListAdapter adapter = listAdapter;
        Map<String, Object> parma = new HashMap<>();
        parma.put("r", ParamUtil.encode("today/picks"));
        // The day is turned into text and then encoded, the same way as the route.
        parma.put("day", ParamUtil.encode(String.valueOf(day)));
        ApiClient.create("http://api.example/").getGoodsList(ParamUtil.buildParams(parma, context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        if (response.getStatus() != 0) {
                            return;
                        }
                        // Appends rather than replaces, so loading the same day twice adds its
                        // goods twice.
                        adapter.addGoods(response.getData().getList());
                        if (day == 1) {
                            XbtjFooterVH.yesterdayLayout.setVisibility(View.GONE);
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
