/*
 * Gson target read straight from the upload reply, with no HttpResult wrapper.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * Upload answer: code 0 and the URL the photo was stored under, or a message.
 */
public class PhotoResult {
    public int code;
    public String message;
    public String url;
}
