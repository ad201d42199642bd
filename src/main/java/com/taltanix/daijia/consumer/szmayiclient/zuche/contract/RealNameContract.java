/*
 * Real-name model. uploadFile takes the three photo files, and realName submits the text details
 * with the photos given as strings, matching ZuCheService.insertInforMation without an appKey.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.PhotoResult;

import java.io.File;

import rx.Observable;

public interface RealNameContract {
    interface RCModel {
        Observable<PhotoResult> uploadFile(File file1, File file2, File file3);

        Observable<Object> realName(String phone, String realname, String idCard, String drivingLicense,
                                    String idCardFrontPhoto, String idCardBackPhoto, String driverLicensePhoto);
    }
}
