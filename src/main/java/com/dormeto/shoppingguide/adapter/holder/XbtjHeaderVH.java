/*
 * Header row holding an image carousel. setBannerData chooses looping and the page indicator from
 * the url count, then hands the urls to the banner with a creator that makes one XbtjBannerHolder
 * per page. The banner view sits in a static field, so every later call configures the banner of
 * the most recently constructed header.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dataoke.shoppingguide.app694700.R;

import java.util.List;

public class XbtjHeaderVH extends RecyclerView.ViewHolder {

    private Context        appContext;
    private Activity       activity;
    //轮播
    public  static          ConvenientBanner banner;
    private List<String> imageUrls;


    public XbtjHeaderVH(View itemView, Activity mActivity) {
        super(itemView);
        //初始化 ButterKnife
        ButterKnife.bind(this, itemView);
        this.banner = (ConvenientBanner) itemView.findViewById(R.id.banner_header_xbtj);
        this.activity = mActivity;
        this.appContext = activity.getApplicationContext();
    }
    /**
     * 设置图片轮播器的内容
     *
     * @param imageUrls 图片Urls
     */
    public void setBannerData( final List<String> imageUrls) {
        this.imageUrls = imageUrls;
        // An empty list skips all configuration and leaves the banner as it was.
        if (imageUrls.size() > 0) {
            // 设置两个点图片作为翻页指示器，不设置则没有指示器
            //如果图片数大于1，则设置可以无限循环并显示索引点
            //只有一张，则直接显示不能循环并且无需索引点
            if (imageUrls.size() > 1) {
                banner.setCanLoop(true);
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.shape_oval_radius_ad_normal, R.drawable.shape_oval_radius_ad_selected});
            } else {
                // Set explicitly, so a banner that looped for an earlier list of several urls
                // stops looping when it gets a single url.
                banner.setCanLoop(false);
            }

            //设置每个item的点击监听事件
            banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            // The banner calls createHolder for its pages, and each call yields a
                            // new XbtjBannerHolder, so page views never share a holder instance.
                            return createBannerItem();
                        }

                        public XbtjBannerHolder createBannerItem() {
                            XbtjBannerHolder holder = new XbtjBannerHolder();
                            holder.setOnItemClickListener(new XbtjBannerHolder.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                }
                            });
                            return holder;
                        }
                    },
                    imageUrls);
        }
    }
}
