/*
 * Order-detail model that cancels a rental order and looks up the phone contact for one, each by
 * order id. Both calls go to Api.getInstance().zuCheService with the app-key string appended, run
 * on the IO scheduler, pass through RxSchedulers.sTransformer() and are delivered on the Android
 * main thread.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.ZuOrderDetailsContract;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailsModel implements ZuOrderDetailsContract.OrderDetailsModel {

    @Override
    public Observable<Object> cancelRentOrder(long orderId) {
        return Api.getInstance()
        .zuCheService
                .cancelRentOrder(orderId,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The phone lookup is typed as RentStore, the same type that EModel.queryRentShop yields, not
     * a plain string.
     */
    @Override
    public Observable<RentStore> queryPhone(long orderId) {
        return Api.getInstance()
                .zuCheService
                .queryPhone(orderId,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
