/*
 * Carousel page that takes a plain String and passes it unchanged to PicLoader instead of reading
 * a bean. Taps go to the registered OnItemClickListener with the page position. XbtjHeaderVH
 * creates these holders through its CBViewHolderCreator.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.util.picload.PicLoader;

/**
 * Carousel page holder whose data is the image url string itself. createView(Context) must run
 * first, because it assigns imageView.
 */
public class XbtjBannerHolder implements Holder<String> {
    private OnItemClickListener       clickListener;
    private ImageView       imageView;
    private View            rootView;

    @Override
    public View createView(Context context) {
       rootView = LayoutInflater.from(context).inflate(R.layout.item_banner_xbtj, null);
       imageView = (ImageView)rootView.findViewById(R.id.img_banner_xbtj);

        return rootView;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        // Registered again on every bind, so the captured position always matches the page most
        // recently shown in this view.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });

        // 数据绑定
        PicLoader.loadImage(context, data, imageView);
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
