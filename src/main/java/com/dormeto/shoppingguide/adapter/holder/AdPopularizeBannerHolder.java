/*
 * Shows one advertising image per carousel page. UpdateUI fills the single ImageView from
 * getImg_url() and wires a tap on it to report the page position. The listener comes in separately
 * through setOnItemClickListener and is looked up only when a tap happens.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.db.Ad_Popularize_Data;
import com.dormeto.shoppingguide.util.picload.PicLoader;

/**
 * Carousel page holder for Ad_Popularize_Data. createView(Context) creates the view and caches
 * imageView, which UpdateUI then uses.
 */
public class AdPopularizeBannerHolder implements Holder<Ad_Popularize_Data> {
    /**
     * Read at tap time, not at bind time, so a listener registered after UpdateUI still receives
     * the click; it must be set before the first tap.
     */
    private OnItemClickListener clickListener;
    private ImageView  imageView;
    private View rootView;

    @Override
    public View createView(Context context) {
       rootView = LayoutInflater.from(context).inflate(R.layout.item_banner_new_ad, null);
       imageView = (ImageView)rootView.findViewById(R.id.img_new_ad_banner);

        return rootView;
    }

    @Override
    public void UpdateUI(Context context, final int position, Ad_Popularize_Data data) {
        // The position parameter is final and captured here, so each bind replaces the previous
        // click handler with one that reports this page's index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });
        PicLoader.loadImage(context, data.getImg_url(), imageView);
    }

    /**
     * 如果外界需要设置点击监听，则由外界设置
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
    public interface  OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
