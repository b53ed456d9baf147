/*
 * Lays out the recommend list as a banner header at position 0, then the goods rows, then one
 * footer after the last goods row. setBanner refreshes only the header, and addGoods appends goods
 * and redraws everything.
 */
package com.dormeto.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.adapter.holder.SnapUpGoodsListLinearVH;
import com.dormeto.shoppingguide.adapter.holder.XbtjFooterVH;
import com.dormeto.shoppingguide.adapter.holder.XbtjHeaderVH;
import com.dormeto.shoppingguide.model.GoodsNormalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日特卖-推荐 列表：轮播头、推荐商品、昨日爆款脚
 */
public class XbtjListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private List<String> bannerUrls = new ArrayList<>();
    private final List<GoodsNormalBean> goodsList = new ArrayList<>();

    public XbtjListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list and re-binds only row 0, where the banner header sits.
     */
    public void setBanner(List<String> urls) {
        bannerUrls = urls;
        notifyItemChanged(0);
    }

    /**
     * Only appends. Nothing here removes goods, so repeated loads keep adding rows.
     */
    public void addGoods(List<GoodsNormalBean> goods) {
        goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 goods, position 0 is the header (type 0), positions 1 to 3 are goods (type 1),
        // and position 4, being greater than the size, is the footer (type 2).
        return position == 0 ? 0 : position > goodsList.size() ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 0) {
            return new XbtjHeaderVH(inflater.inflate(R.layout.item_recycler_xbtj_header, parent, false), activity);
        } else if (viewType == 2) {
            return new XbtjFooterVH(inflater.inflate(R.layout.item_recycler_xbtj_footer, parent, false), activity);
        }
        return new SnapUpGoodsListLinearVH(inflater.inflate(R.layout.item_recycler_snap_up_goods_linear, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class rather than the position. Goods rows subtract 1 for the
        // header to get the list index.
        if (holder instanceof XbtjHeaderVH) {
            ((XbtjHeaderVH) holder).setBannerData(bannerUrls);
        } else if (holder instanceof XbtjFooterVH) {
            ((XbtjFooterVH) holder).setLoadYesterdayListener();
        } else {
            ((SnapUpGoodsListLinearVH) holder).bindGoods(goodsList.get(position - 1), position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one footer around the goods, so an empty list still shows both.
        return goodsList.size() + 2;
    }
}
