/*
 * Order list model. It takes phone, passenger id, page and rows, and yields the Page itself
 * without the HttpResult envelope or an appKey.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentOrder;

import rx.Observable;

public interface OrderManageContract {
    interface OrderMangeModel {
        Observable<Page<RentOrder>> getOrders(String phone, long id, int page, int rows);
    }
}
