/*
 * Order detail model. Both calls take an order id: one cancels the order, and the other looks up
 * its contact details as a RentStore.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentStore;

import rx.Observable;

public interface ZuOrderDetailsContract {
    interface OrderDetailsModel {
        Observable<Object> cancelRentOrder(long orderId);

        Observable<RentStore> queryPhone(long orderId);
    }
}
