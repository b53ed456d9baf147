/*
 * Renders a RushBuyBannerBean as a carousel page. getUrl() is handed to PicLoader for the cached
 * ImageView, and a tap on that image calls the registered OnItemClickListener with the position
 * that UpdateUI received.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.RushBuyBannerBean;
import com.dormeto.shoppingguide.util.picload.PicLoader;

/**
 * Carousel page holder for RushBuyBannerBean. createView(Context) must run before UpdateUI,
 * because only createView(Context) sets imageView.
 */
public class RushBuyBannerHolder implements Holder<RushBuyBannerBean> {
    private OnItemClickListener clickListener;
    private ImageView  imageView;
    private View rootView;

    @Override
    public View createView(Context context) {
       // With a null parent, inflate returns the layout's own root view, and createView hands that
       // view back to the banner.
       rootView = LayoutInflater.from(context).inflate(R.layout.item_banner_ddq, null);
       imageView = (ImageView)rootView.findViewById(R.id.img_ddq_banner);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, final int position, RushBuyBannerBean data) {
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
        this.clickListener = listener;
    }
    /**
     * Callback contract: view is the tapped ImageView and position is the index that UpdateUI was
     * given for this page.
     */
    public interface  OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
