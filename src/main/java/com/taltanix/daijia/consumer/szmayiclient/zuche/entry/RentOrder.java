/*
 * Gson target for one rental order. MyOrderActivity shows id, vehicle, totalFee and status in each
 * row.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 租车订单
 */
public class RentOrder {
    public long id;
    public String vehicle;
    public long shopId;
    public String shopName;
    public double totalFee;
    public String status;
    public double rate;
    public String rateContent;
}
