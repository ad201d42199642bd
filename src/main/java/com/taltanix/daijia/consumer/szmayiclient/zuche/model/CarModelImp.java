/*
 * Rental-car model that turns car-list and real-name lookups into Observables on the shared
 * zuCheService from Api.getInstance(). Each method sends the fixed app-key string as the last
 * argument and runs the call on the IO scheduler. It then passes the result through
 * RxSchedulers.sTransformer() and delivers it on the Android main thread.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.CarContract;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentCar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelImp implements CarContract.CarModel {
    /**
     * The boxed filter arguments (type, brand, displacement, transmission, price, seat, shop and
     * coordinates) may be null and are handed on unchanged, by position. Page and rows are
     * primitives, so a value is always sent for them.
     */
    @Override
    public Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId,
                                                  Long transmissionId, Long price, Long seat,
                                                  int page, int rows,
                                                  Long shopId, Double lat, Double lng) {
        return Api.getInstance()
                .zuCheService
                .queryRentCar(typeId, brandId, displacementId, transmissionId, price, seat, page,
                        rows,shopId,lat,lng, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RealNameResult> queryRealName(String phone) {
        // The phone string is forwarded exactly as given, with no check for null or an empty
        // value.
        return Api.getInstance()
                .zuCheService
                .queryRealName(phone, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
