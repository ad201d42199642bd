/*
 * Gson target for getRentConfig. Any fee missing from the reply stays 0.0.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 租车设置：各项费用
 */
public class RentConfig {
    public double insurance;
    public double noDeductible;
    public double driverFee;
    public double gpsFee;
    public double counterFee;
}
