/*
 * Binds rush-sale goods into RecyclerView rows showing the image, title, formatted price, round
 * tag and a countdown text. The countdown comes from each bean's countTime and countTag, so new
 * values show on the next bind after setGoodsList or a notify call. Item ids are the positions.
 * Clicks go to an optional listener with the position the row holds at the moment of the click.
 */
package com.dormeto.shoppingguide.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.EveryRushGoodsBean;
import com.dormeto.shoppingguide.util.format.PriceFormatter;
import com.dormeto.shoppingguide.util.picload.PicLoader;

import java.util.List;
import java.util.Locale;

/**
 * 每日半价-限时抢商品列表：图片、标题、价格、时段标识与倒计时（countTime，秒）
 */
public class RecHalfFareIngListAdapter1120 extends RecyclerView.Adapter<RecHalfFareIngListAdapter1120.GoodsVH> {
    /** 正在抢的倒计时标识，其余为待抢 */
    public static final int COUNT_TAG_ING = 10000002;
    private final Activity activity;
    private List<EveryRushGoodsBean> goodsList;
    private OnItemClickListener onItemClickListener;

    public RecHalfFareIngListAdapter1120(Fragment fragment, Activity activity, List<EveryRushGoodsBean> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
        // 倒计时每次刷新整个列表：稳定 id 让条目留在原处，按下的状态不被取消
        setHasStableIds(true);
    }

    public void setGoodsList(List<EveryRushGoodsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * Returns the bean at the index with no range check, so a click listener can turn its position
     * back into goods.
     */
    public EveryRushGoodsBean getItem(int position) {
        return goodsList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public GoodsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsVH(LayoutInflater.from(activity).inflate(R.layout.item_recycler_half_fare_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsVH holder, int position) {
        EveryRushGoodsBean goods = goodsList.get(position);
        PicLoader.loadImage(activity.getApplicationContext(), goods.getImage(), holder.image);
        holder.title.setText(goods.getTitle());
        holder.price.setText(PriceFormatter.format(goods.getPrice()));
        holder.roundTag.setText(goods.getRushRoundTag());
        // Negative time is shown as zero. For example, 3725 seconds gives 3725/3600 = 1 hour,
        // 3725/60 % 60 = 2 minutes and 3725 % 60 = 5 seconds, formatted as 01:02:05. Hours are not
        // wrapped, so 90000 gives 25:00:00.
        long seconds = Math.max(goods.getCountTime(), 0);
        // A tag equal to COUNT_TAG_ING picks the end string and any other value picks the start
        // string. Each string gets the formatted time as its argument. Locale.US keeps the digits
        // ASCII whatever the device locale is.
        holder.countdown.setText(activity.getString(goods.getCountTag() == COUNT_TAG_ING
                        ? R.string.every_rush_count_end : R.string.every_rush_count_start,
                String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
        // A new listener is set on every bind. It reads the listener field at click time, so a
        // listener set later still applies, and it asks the holder for its current position
        // instead of capturing the bound one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so ids follow places rather than goods. A
        // reordered list keeps the same ids but shows other goods under them.
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the five views once per created row, so each bind only sets values.
     */
    static class GoodsVH extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title, price, roundTag, countdown;

        GoodsVH(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_half_fare_goods);
            title = (TextView) itemView.findViewById(R.id.tv_half_fare_title);
            price = (TextView) itemView.findViewById(R.id.tv_half_fare_price);
            roundTag = (TextView) itemView.findViewById(R.id.tv_half_fare_round);
            countdown = (TextView) itemView.findViewById(R.id.tv_half_fare_countdown);
        }
    }
}
