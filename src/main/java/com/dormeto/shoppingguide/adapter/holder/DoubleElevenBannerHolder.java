/*
 * Binds one CommonDoubleElevenBean per carousel page by loading its getImage() url into the cached
 * ImageView. Taps on that image go to an OnItemClickListener together with the page position.
 * Image loading and click handling share only the imageView and clickListener fields.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.CommonDoubleElevenBean;
import com.dormeto.shoppingguide.util.picload.PicLoader;

/**
 * Carousel page holder for CommonDoubleElevenBean. createView(Context) runs first and caches
 * imageView, and UpdateUI depends on that.
 */
public class DoubleElevenBannerHolder implements Holder<CommonDoubleElevenBean> {
    private OnItemClickListener clickListener;
    private ImageView imageView;
    private View      rootView;

    @Override
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_banner_new_double_eleven, null);
        imageView = (ImageView) rootView.findViewById(R.id.img_new_double_eleven_banner);

        return rootView;
    }

    @Override
    public void UpdateUI(Context context, final int position, CommonDoubleElevenBean data) {
        // Setting a fresh OnClickListener on every bind replaces the old one, so a reused page
        // view reports the position of its latest data, not an earlier one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener is read only when the tap happens, so setOnItemClickListener may
                // run before or after UpdateUI as long as it runs before any tap.
                clickListener.onItemClick(v, position);
            }
        });
        PicLoader.loadImage(context, data.getImage(), imageView);
    }

    /**
     * 如果外界需要设置点击监听，则由外界设置
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
