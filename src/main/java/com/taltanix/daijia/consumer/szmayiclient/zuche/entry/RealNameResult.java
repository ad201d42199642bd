/*
 * Gson target for queryRealName. Gson maps fields by name, so they must match the server's JSON
 * keys.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 实名信息；verified 为 false 时该手机号尚未登记
 */
public class RealNameResult {
    public boolean verified;
    public String realname;
    public String idCard;
    public String drivingLicense;
    public String idCardFrontPhoto;
    public String idCardBackPhoto;
    public String driverLicensePhoto;
}
