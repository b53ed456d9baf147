package com.dormeto.shoppingguide.model.response;

import com.dormeto.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * 抢购场次
 */
public class ResponseRushBuyRound extends BaseResponse<List<RushBuyRoundBean>> {
}
