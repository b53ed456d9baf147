/*
 * Holds one flat list of goods for a RecyclerView, each row drawn by a SnapUpGoodsListLinearVH
 * along with its index. setGoodsList replaces the contents by clearing the list and then reusing
 * addGoods, which appends and redraws the whole list.
 */
package com.dormeto.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.adapter.holder.SnapUpGoodsListLinearVH;
import com.dormeto.shoppingguide.model.GoodsNormalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表（SnapUpGoodsListLinearVH 行）
 */
public class GoodsListAdapter extends RecyclerView.Adapter<SnapUpGoodsListLinearVH> {
    private final Activity activity;
    private final List<GoodsNormalBean> goodsList = new ArrayList<>();

    public GoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clearing first turns the append into a replace. A null list throws from addAll after the old
     * rows have already been cleared.
     */
    public void setGoodsList(List<GoodsNormalBean> goods) {
        goodsList.clear();
        addGoods(goods);
    }

    public void addGoods(List<GoodsNormalBean> goods) {
        goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public SnapUpGoodsListLinearVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SnapUpGoodsListLinearVH(LayoutInflater.from(activity)
                .inflate(R.layout.item_recycler_snap_up_goods_linear, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(SnapUpGoodsListLinearVH holder, int position) {
        // The list has no header, so the adapter position is also the list index and is passed on
        // as is.
        holder.bindGoods(goodsList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }
}
