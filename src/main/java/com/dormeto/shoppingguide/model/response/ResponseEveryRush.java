package com.dormeto.shoppingguide.model.response;

import com.dormeto.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

/**
 * 每日半价-限时抢商品
 */
public class ResponseEveryRush extends BaseResponse<List<EveryRushGoodsBean>> {
}
