/*
 * Header row that shows one optional image above a category list. bindImage either loads the url
 * into toCategoryDesc or hides the view when there is no url.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.util.picload.PicLoader;

public class TodayCategoryListHeader1VH extends RecyclerView.ViewHolder {
    private String  imageUrl;
    @Bind(R.id.image_category_list_header1)
    ImageView    toCategoryDesc;
    private Context appContext;
    private Activity activity;

    public TodayCategoryListHeader1VH(View itemView, Activity mActivity) {
        super(itemView);
        //初始化 ButterKnife
        ButterKnife.bind(this, itemView);
        this.activity = mActivity;
        this.appContext = activity.getApplicationContext();
    }

    public void bindImage(String url) {
        imageUrl = url;
        // Null and "" both hide the view with GONE, so the header takes no space. Any other
        // string, even one of only spaces, makes the view visible and goes to PicLoader.
        if (imageUrl != null && !imageUrl.equals("")) {
            toCategoryDesc.setVisibility(View.VISIBLE);
            PicLoader.loadImage(appContext, imageUrl, toCategoryDesc);
        } else {
            toCategoryDesc.setVisibility(View.GONE);
        }
    }
}
