/*
 * Plain data holder for one property row returned by the rental server.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 筛选属性
 */
public class RentProperty {
    public long id;
    public long pid;
    public String name;
}
