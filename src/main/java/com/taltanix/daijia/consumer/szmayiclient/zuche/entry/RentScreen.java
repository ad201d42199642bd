/*
 * Plain data holder for one screen row, which the server selects by pid.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 筛选项
 */
public class RentScreen {
    public long id;
    public long pid;
    public String name;
}
