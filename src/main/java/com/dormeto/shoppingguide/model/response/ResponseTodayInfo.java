package com.dormeto.shoppingguide.model.response;

import java.util.Map;

/**
 * 今日特卖的标题（logo、hot）、悬浮广告（image、link）、特效页（url）
 */
public class ResponseTodayInfo extends BaseResponse<Map<String, String>> {
}
