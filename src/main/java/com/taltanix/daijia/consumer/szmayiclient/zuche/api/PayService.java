/*
 * Retrofit interface for the three payment calls. Each one posts payId and pay as form fields and
 * returns the server's envelope.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.api;

import com.google.gson.JsonElement;
import com.taltanix.daijia.consumer.szmayiclient.http.HttpResult;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.APay;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 支付接口：payId 为待付款项，pay 为金额
 */
public interface PayService {

    /**
     * The reply's data is kept unparsed as raw JSON in a JsonElement.
     */
    @FormUrlEncoded
    @POST("api/pay/wxPay")
    Observable<HttpResult<JsonElement>> wxPay(@Field("payId") long payId, @Field("pay") double pay);

    /**
     * The reply's data is parsed into APay, which has one field, orderInfo.
     */
    @FormUrlEncoded
    @POST("api/pay/alipayPay")
    Observable<HttpResult<APay>> alipayPay(@Field("payId") long payId, @Field("pay") double pay);

    /**
     * data is typed as Object, so Gson leaves it as generic maps, lists or primitives.
     */
    @FormUrlEncoded
    @POST("api/pay/prePay")
    Observable<HttpResult<Object>> prePay(@Field("payId") long payId, @Field("pay") double pay);
}
