/*
 * Parses data as an object with a single url field. ApiService uses this type for both the rush
 * intent data request and the page link request.
 */
package com.dormeto.shoppingguide.model.response;

/**
 * 限时抢商品跳转链接
 */
public class ResponseEveryRushIntentData extends BaseResponse<ResponseEveryRushIntentData.Link> {

    public static class Link {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
