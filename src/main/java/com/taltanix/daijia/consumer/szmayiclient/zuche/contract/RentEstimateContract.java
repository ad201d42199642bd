/*
 * Rating model. It sends a numeric rate and a text comment for one order.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import rx.Observable;

public interface RentEstimateContract {
    interface RentEstimateModel {
        Observable<Object> rate(long orderId, double rate, String rateContent);
    }
}
