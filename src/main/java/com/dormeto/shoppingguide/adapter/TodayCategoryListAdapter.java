/*
 * Shows a category page as a RecyclerView with two fixed rows ahead of the goods: row 0 shows the
 * category image, row 1 an order bar that reports to the listener passed in, and each later row
 * one goods item. HEADERS is the offset between adapter positions and goods indexes, used by the
 * view type, the bind and the count.
 */
package com.dormeto.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.adapter.holder.SnapUpGoodsListLinearVH;
import com.dormeto.shoppingguide.adapter.holder.TodayCategoryListHeader1VH;
import com.dormeto.shoppingguide.adapter.holder.TodayCategoryListHeader2VH;
import com.dormeto.shoppingguide.model.GoodsNormalBean;
import com.dormeto.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日特卖-分类页列表：头 1（分类头图）、头 2（排序）、商品
 */
public class TodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of rows before the first goods row, so the goods index is position - HEADERS.
     */
    public static final int HEADERS = 2;
    private final Activity activity;
    private final GoodsListOrderByView.OnOrderChangeListener orderListener;
    private final List<GoodsNormalBean> goodsList = new ArrayList<>();
    private String image;

    public TodayCategoryListAdapter(Activity activity, GoodsListOrderByView.OnOrderChangeListener orderListener) {
        this.activity = activity;
        this.orderListener = orderListener;
    }

    /**
     * Only stores the URL. It reaches the header on that row's next bind, since no change is
     * notified here.
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * With append false the list is replaced, and with append true the goods are added after the
     * current ones. Either way the whole list, headers included, is redrawn.
     */
    public void setGoods(List<GoodsNormalBean> goods, boolean append) {
        if (!append) {
            goodsList.clear();
        }
        goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps 0 to 0, 1 to 1 and every later position to 2, so all goods rows share one view
        // type. For example, position 5 gives type 2 and goods index 3.
        return Math.min(position, HEADERS);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 0) {
            return new TodayCategoryListHeader1VH(inflater.inflate(R.layout.item_recycler_today_category_header1, parent, false), activity);
        } else if (viewType == 1) {
            return new TodayCategoryListHeader2VH(inflater.inflate(R.layout.item_recycler_today_category_header2, parent, false), activity);
        }
        return new SnapUpGoodsListLinearVH(inflater.inflate(R.layout.item_recycler_snap_up_goods_linear, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the position, which matches the view type above, so each cast fits the
        // holder created for that type.
        if (position == 0) {
            ((TodayCategoryListHeader1VH) holder).bindImage(image);
        } else if (position == 1) {
            ((TodayCategoryListHeader2VH) holder).showOrderView();
            ((TodayCategoryListHeader2VH) holder).orderView.setOnOrderChangeListener(orderListener);
        } else {
            ((SnapUpGoodsListLinearVH) holder).bindGoods(goodsList.get(position - HEADERS), position - HEADERS);
        }
    }

    @Override
    public int getItemCount() {
        // The two header rows stay even with no goods.
        return goodsList.size() + HEADERS;
    }
}
