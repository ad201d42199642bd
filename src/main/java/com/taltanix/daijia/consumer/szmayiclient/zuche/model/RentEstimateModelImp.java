/*
 * Submits a rating value and its text for one rental order to Api.getInstance().zuCheService. The
 * call runs on the IO scheduler, passes through RxSchedulers.sTransformer() and is delivered on
 * the Android main thread.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.RentEstimateContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RentEstimateModelImp implements RentEstimateContract.RentEstimateModel {
    @Override
    public Observable<Object> rate(long orderId, double rate, String rateContent) {
        // rate is a double, so fractional scores reach the service unchanged.
        return Api.getInstance()
                .zuCheService
                .rateRentOrder(orderId , rate , rateContent , "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
