/*
 * Fetches one page of rental orders from Api.getInstance().zuCheService on the IO scheduler,
 * passes it through RxSchedulers.sTransformer() and delivers it on the Android main thread.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.OrderManageContract;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentOrder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderMangeModel implements OrderManageContract.OrderMangeModel {
    @Override
    public Observable<Page<RentOrder>> getOrders(String phone, long id, int page, int rows) {
        // Phone, id, page and rows go to queryRentOrders in that order, followed by the app-key
        // string.
        return Api.getInstance()
                .zuCheService
                .queryRentOrders(phone,id,page,rows,"YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
