/*
 * Plain data holder for one shop; the server ranks shops by distance from the caller's lat and
 * lng.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 门店
 */
public class RentStore {
    public long id;
    public String name;
    public String city;
    public String address;
    public String phone;
    public double lat;
    public double lng;
}
