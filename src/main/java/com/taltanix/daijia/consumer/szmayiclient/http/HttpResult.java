/*
 * Generic reply envelope filled by Gson. Api and RxSchedulers check code against SUCCESS before
 * they use data.
 */
package com.taltanix.daijia.consumer.szmayiclient.http;

/**
 * 服务端应答：code 为 SUCCESS 时 data 有效，否则 message 说明原因
 */
public class HttpResult<T> {
    public static final int SUCCESS = 0;
    public int code;
    public String message;
    public T data;
}
