/*
 * Parses data as a Page holding a total and the goods of this page. The presenters pass getList
 * straight to their adapters.
 */
package com.dormeto.shoppingguide.model.response;

import com.dormeto.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * 商品列表（分页）：total 为总数
 */
public class ResponseGoodsList extends BaseResponse<ResponseGoodsList.Page> {

    public static class Page {
        private int total;
        private List<GoodsNormalBean> list;

        public int getTotal() {
            return total;
        }

        public List<GoodsNormalBean> getList() {
            return list;
        }
    }
}
