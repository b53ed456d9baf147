package com.dormeto.shoppingguide.model.response;

import com.dormeto.shoppingguide.model.EveryRushBannerBean;

/**
 * 每日半价 Banner
 */
public class ResponseEveryRushBanner extends BaseResponse<EveryRushBannerBean> {
}
