/*
 * Gson target for one car in queryRentCar pages. Its id fields correspond to that call's filters.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 可租车辆
 */
public class RentCar {
    public long id;
    public String name;
    public long typeId;
    public long brandId;
    public long displacementId;
    public long transmissionId;
    public long price;
    public long seat;
    public long shopId;
}
