/*
 * Supplies each carousel page for TodayNewBannerBean items. One ImageView per holder shows the
 * bean's getImage() url. Tapping it reports the tapped view and the page position to the owner's
 * OnItemClickListener.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.model.TodayNewBannerBean;
import com.dormeto.shoppingguide.util.picload.PicLoader;

/**
 * Carousel page holder for TodayNewBannerBean. UpdateUI relies on imageView, which only
 * createView(Context) assigns.
 */
public class TodayNewBannerHolder implements Holder<TodayNewBannerBean> {
    private OnItemClickListener clickListener;
    private ImageView imageView;
    private View      rootView;

    @Override
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_banner_new, null);
        imageView = (ImageView) rootView.findViewById(R.id.img_new_banner);

        return rootView;
    }

    @Override
    public void UpdateUI(Context context, final int position, TodayNewBannerBean data) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read only here, on a tap, so it must be set before the
                // first tap but may be set after UpdateUI.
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

    /**
     * Implemented by the code that shows the banner, to react to a page tap; position is the index
     * passed to UpdateUI.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
