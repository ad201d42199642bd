/*
 * Store model. It pages stores for a city name and a point, taking latitude before longitude.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentStore;

import rx.Observable;

public interface StoreContract {
    interface SCModel {
        Observable<Page<RentStore>> queryStore(String cityName, double latitude, double longitude);
    }
}
