/*
 * Fills an every-rush carousel page with the image at the bean's getUrl(). Taps on it go to
 * whatever OnItemClickListener the owner registered, tagged with the page index. Each holder keeps
 * one inflated root and its ImageView, and createView overwrites both if it is called again.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.EveryRushBannerBean;
import com.dormeto.shoppingguide.util.picload.PicLoader;

/**
 * Carousel page holder for EveryRushBannerBean. createView(Context) must run before UpdateUI,
 * because only createView(Context) assigns imageView.
 */
public class EveryRushBannerHolder implements Holder<EveryRushBannerBean> {
    private OnItemClickListener clickListener;
    private ImageView  imageView;
    private View rootView;

    @Override
    public View createView(Context context) {
       rootView = LayoutInflater.from(context).inflate(R.layout.item_banner_every_rush, null);
       // The cast assumes img_every_rush_banner is an ImageView inside item_banner_every_rush.
       imageView = (ImageView)rootView.findViewById(R.id.img_every_rush_banner);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, final int position, EveryRushBannerBean data) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

        // 数据绑定
        PicLoader.loadImage(context, data.getUrl(), imageView);
    }

    /**
     * 如果外界需要设置点击监听，则由外界设置
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; the handler installed by UpdateUI uses whichever listener
        // is current at the moment of the tap.
        this.clickListener = listener;
    }
    public interface  OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
