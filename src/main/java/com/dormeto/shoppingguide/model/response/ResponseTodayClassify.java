package com.dormeto.shoppingguide.model.response;

import com.dormeto.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * 今日特卖分类
 */
public class ResponseTodayClassify extends BaseResponse<List<Today_Classify>> {
}
