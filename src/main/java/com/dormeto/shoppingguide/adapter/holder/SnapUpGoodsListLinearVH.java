/*
 * Holds one row of a snap-up goods list and fills it from a GoodsNormalBean. The constructor binds
 * the annotated views before storing the application context. bindGoods needs both, so it works
 * only on a fully constructed holder. bindGoods sets the picture, a new-item flag with a matching
 * coupon background, the title, the sales count, and the coupon and price formatted by
 * PriceFormatter.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.GoodsNormalBean;
import com.dormeto.shoppingguide.util.format.PriceFormatter;
import com.dormeto.shoppingguide.util.picload.PicLoader;

public class SnapUpGoodsListLinearVH extends RecyclerView.ViewHolder {
    /**
     * The application context taken in the constructor; it is the context passed to PicLoader for
     * every row.
     */
    private Context context;
    @Bind(R.id.item_snap_recycler_image_goods_pic)
    ImageView		 item_snap_recycler_image_goods_pic;
    @Bind(R.id.item_snap_recycler_tv_goods_coupon)
    TextView		 item_snap_recycler_tv_goods_coupon;
    @Bind(R.id.item_snap_recycler_linear_new_flag)
    LinearLayout	 item_snap_recycler_linear_new_flag;
    @Bind(R.id.item_snap_recycler_tv_goods_name)
    TextView		 item_snap_recycler_tv_goods_name;
    @Bind(R.id.item_snap_recycler_tv_goods_price)
    TextView		 item_snap_recycler_tv_goods_price;
    @Bind(R.id.item_snap_recycler_tv_sale_num)
    TextView		 item_snap_recycler_tv_sale_num;
    @Bind(R.id.item_recycler_linear_coupon_bac)
    LinearLayout item_recycler_linear_coupon_bac;


    public void bindGoods(GoodsNormalBean goodsNormalBean, int position) {
        PicLoader.loadImage(context, goodsNormalBean.getImage(), item_snap_recycler_image_goods_pic);

        //新单标志及优惠券背景
        if (goodsNormalBean.getIs_new() == 0) {
            // A getIs_new() value of 0 takes this branch: the flag is shown and the coupon area
            // gets the coupon1 gradient. Both branches set both views, so a recycled row never
            // keeps the previous goods' flag or background.
            item_snap_recycler_linear_new_flag.setVisibility(View.VISIBLE);
            item_recycler_linear_coupon_bac.setBackgroundResource(R.drawable.shape_gradient_goods_item_bac_coupon1);
        } else {
            // Any other value, for example 1, hides the flag with GONE, so it takes no space, and
            // uses the other gradient.
            item_snap_recycler_linear_new_flag.setVisibility(View.GONE);
            item_recycler_linear_coupon_bac.setBackgroundResource(R.drawable.shape_gradient_goods_item_bac_coupon);
        }
        //设置商品名称
        item_snap_recycler_tv_goods_name.setText(goodsNormalBean.getTitle());
        //设置商品优惠券
        item_snap_recycler_tv_goods_coupon.setText(PriceFormatter.format(goodsNormalBean.getCoupon_value()));
        //设置商品销量
        item_snap_recycler_tv_sale_num.setText(goodsNormalBean.getSell_num());
        //设置商品售价
        item_snap_recycler_tv_goods_price.setText(PriceFormatter.format(goodsNormalBean.getPrice()));
    }

    public SnapUpGoodsListLinearVH(View itemView, Activity activity) {
        super(itemView);
        //初始化 ButterKnife
        ButterKnife.bind(this, itemView);
        this.context = activity.getApplicationContext();
    }
}
