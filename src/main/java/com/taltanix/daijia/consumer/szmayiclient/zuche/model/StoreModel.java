/*
 * Queries a page of rental shops for a city and position through Api.getInstance().zuCheService.
 * The call runs on the IO scheduler, passes through RxSchedulers.sTransformer() and is delivered
 * on the Android main thread.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.StoreContract;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModel implements StoreContract.SCModel {
    @Override
    public Observable<Page<RentStore>> queryStore(String cityName, double latitude, double longitude) {
        // The city comes first and latitude precedes longitude. Both coordinates are double, so
        // swapping them would still compile.
        return Api.getInstance()
                .zuCheService
                .queryRentShops(cityName ,latitude , longitude, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
