/*
 * Shows goods matching a search as a single vertical list. start() packs the route and keyword
 * into the Intent, and onCreate reads them back, builds a RecyclerView in code, and requests the
 * goods list with both values. On a successful response the goods field is filled and handed to
 * the adapter. Tapping a row opens the link of the goods at the bound position.
 */
package com.dormeto.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dormeto.shoppingguide.adapter.GoodsListAdapter;
import com.dormeto.shoppingguide.adapter.holder.SnapUpGoodsListLinearVH;
import com.dormeto.shoppingguide.model.GoodsNormalBean;
import com.dormeto.shoppingguide.model.response.ResponseGoodsList;
import com.dormeto.shoppingguide.network.ApiClient;
import com.dormeto.shoppingguide.network.ParamUtil;
import com.dormeto.shoppingguide.util.link.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 搜索结果：与关键词相符的商品，点击打开商品链接
 */
public class SearchResultActivity extends Activity {
    /**
     * Holds every goods item received; the same list object is given to the adapter, and the click
     * handler indexes into it with the bound position.
     */
    private final List<GoodsNormalBean> goods = new ArrayList<>();

    // route：search/goods 本店，search/all 全网
    public static void start(Activity activity, String route, String keyword) {
        // Both extras are read back in onCreate under the same keys, "route" and "keyword".
        activity.startActivity(new Intent(activity, SearchResultActivity.class)
                .putExtra("route", route).putExtra("keyword", keyword));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RecyclerView is the whole content view, so no layout resource is inflated.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final GoodsListAdapter adapter = new GoodsListAdapter(this) {
            @Override
            public void onBindViewHolder(SnapUpGoodsListLinearVH holder, final int position) {
                super.onBindViewHolder(holder, position);
                // A new listener is set on each bind and captures that bind's position, which it
                // uses to look up the goods whose link is opened.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DataUtil.openUrl(SearchResultActivity.this, goods.get(position).getLink(), 20000);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        Map<String, Object> parma = new HashMap<>();
        // The route becomes the "r" parameter and the keyword its own parameter, each encoded by
        // ParamUtil before buildParams adds the rest.
        parma.put("r", ParamUtil.encode(getIntent().getStringExtra("route")));
        parma.put("keyword", ParamUtil.encode(getIntent().getStringExtra("keyword")));
        ApiClient.create("http://api.example/").getGoodsList(ParamUtil.buildParams(parma, this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoodsList>() {
                    @Override
                    public void call(ResponseGoodsList response) {
                        // Only status 0 adds items; any other status leaves the list empty and the
                        // adapter untouched.
                        if (response.getStatus() == 0) {
                            // Items are appended to the field, then the same list is passed to the
                            // adapter.
                            goods.addAll(response.getData().getList());
                            adapter.setGoodsList(goods);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing errors are only printed, so the screen stays an empty
                        // list.
                        throwable.printStackTrace();
                    }
                });
    }
}
