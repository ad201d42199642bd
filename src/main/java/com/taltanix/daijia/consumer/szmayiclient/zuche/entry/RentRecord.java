/*
 * Plain data holder for one violation row; the server selects these by passengerId.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 违章记录
 */
public class RentRecord {
    public long id;
    public String time;
    public String address;
    public double fine;
    public int points;
}
