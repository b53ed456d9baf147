/*
 * Declares every request as a GET to the same relative path api. The endpoint is chosen only by
 * the encoded r value in the query map, and the reply is parsed into the method's declared
 * response type. Each method returns a Retrofit Observable, which sends its request when
 * subscribed. The callers shown subscribe on the io scheduler and observe on the main thread.
 */
package com.dormeto.shoppingguide.network;

import com.dormeto.shoppingguide.model.response.ResponseAppVersion;
import com.dormeto.shoppingguide.model.response.ResponseEveryRush;
import com.dormeto.shoppingguide.model.response.ResponseEveryRushBanner;
import com.dormeto.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.dormeto.shoppingguide.model.response.ResponseGoodsList;
import com.dormeto.shoppingguide.model.response.ResponseRushBuyRound;
import com.dormeto.shoppingguide.model.response.ResponseSearchWords;
import com.dormeto.shoppingguide.model.response.ResponseTodayBanner;
import com.dormeto.shoppingguide.model.response.ResponseTodayClassify;
import com.dormeto.shoppingguide.model.response.ResponseTodayInfo;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 接口：参数 r 为路由，参数值均经 ParamUtil.encode 编码
 */
public interface ApiService {

    @GET("api")
    Observable<ResponseEveryRush> getEveryRushList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseEveryRushIntentData> getEveryRushIntentData(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseEveryRushBanner> getEveryRushBanner(@QueryMap Map<String, String> params);

    /**
     * Shared by the picks request and the round goods request; both read data as a goods page.
     */
    @GET("api")
    Observable<ResponseGoodsList> getGoodsList(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseRushBuyRound> getRushBuyRounds(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseAppVersion> getAppVersion(@QueryMap Map<String, String> params);

    /**
     * Returns the same url-holding type as getEveryRushIntentData, so the two differ only in the
     * query parameters they send.
     */
    @GET("api")
    Observable<ResponseEveryRushIntentData> getPageLink(@QueryMap Map<String, String> params);

    /**
     * Serves hot words, categories and related words; the route in r decides which list comes
     * back.
     */
    @GET("api")
    Observable<ResponseSearchWords> getSearchWords(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseTodayInfo> getTodayInfo(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseTodayClassify> getTodayClassify(@QueryMap Map<String, String> params);

    @GET("api")
    Observable<ResponseTodayBanner> getTodayBanner(@QueryMap Map<String, String> params);
}
