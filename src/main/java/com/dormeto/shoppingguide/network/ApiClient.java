/*
 * Builds a new Retrofit ApiService on each call, with Gson parsing the replies and RxJava
 * Observables as the return values.
 */
package com.dormeto.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口客户端。系统属性 api.base.url 设置时，替代代码中的服务器地址。
 */
public class ApiClient {

    public static ApiService create(String baseUrl) {
        // The system property wins over the argument, and baseUrl is used as given only when the
        // property is unset. Retrofit requires the base URL to end with a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
