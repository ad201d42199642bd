/*
 * Gson target for a payment reply, carrying one orderInfo string.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 支付宝支付请求
 */
public class APay {
    public String orderInfo;
}
