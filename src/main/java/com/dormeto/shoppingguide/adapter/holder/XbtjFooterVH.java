/*
 * Footer row whose button loads yesterday's items by calling YesterdayPresenter.loadYesterday().
 * The constructor replaces the item's layout params and stores the footer's layout and button in
 * static fields. setLoadYesterdayListener then works through those static fields.
 */
package com.dormeto.shoppingguide.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app694700.R;
import com.dormeto.shoppingguide.presenter.apresenter.YesterdayPresenter;

public class XbtjFooterVH extends RecyclerView.ViewHolder {
    private Context  appContext;
    private Activity activity;

    /**
     * These are static, so each new footer overwrites them. Other classes can reach the most
     * recently built footer's views without a holder reference.
     */
    public static LinearLayout yesterdayLayout;
    public static Button loadYesterdayButton;

    public XbtjFooterVH(View itemView, Activity activity) {
        //通过super()方法来调用父类的构造函数
        super(itemView);
        //初始化 ButterKnife
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();

        //宽度占满，高度自适应
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        yesterdayLayout = (LinearLayout) itemView.findViewById(R.id.item_xbtj_linear_yesterday);
        loadYesterdayButton = (Button) itemView.findViewById(R.id.item_xbtj_btn_load_yesterday);
    }

    /**
     * 加载昨日爆款的回调设置
     */
    public void setLoadYesterdayListener() {
        // Because loadYesterdayButton is static, this attaches to the button of the most recently
        // constructed footer, which may not be this holder's own if several footers exist.
        loadYesterdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YesterdayPresenter.loadYesterday();
            }
        });
    }
}
