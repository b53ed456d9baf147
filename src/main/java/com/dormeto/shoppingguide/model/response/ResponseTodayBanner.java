package com.dormeto.shoppingguide.model.response;

import java.util.List;

/**
 * 今日特卖-推荐 轮播图地址
 */
public class ResponseTodayBanner extends BaseResponse<List<String>> {
}
