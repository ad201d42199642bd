/*
 * Groups three rental calls that are tied to no contract interface: placing a rental order,
 * reading rental settings and finding nearby shops. Each builds its request on
 * Api.getInstance().zuCheService with the fixed app-key string last, subscribes on the IO
 * scheduler, passes through RxSchedulers.sTransformer() and observes on the Android main thread.
 * Nothing is delivered until a caller subscribes, and results then arrive on the main thread, so
 * subscribers may touch the UI directly.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentStore;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Unlike the other models in this package, it implements no contract interface, so callers use it
 * by its concrete type.
 */
public class EModel {

    /**
     *  创建订单接口
     */
    public Observable<Object> createRentOrder(RentParameter rentParameter){
        // Fields go to the service by position, so this order must match its parameter list. Start
        // and end coordinates pass longitude before latitude. A null rentParameter throws here,
        // before any subscription.
        return Api.getInstance().zuCheService
                .createRentOrder(rentParameter.takeCarWay , rentParameter.backCarWay ,
                        rentParameter.rentTime , rentParameter.shopId , rentParameter.shopName ,
                        rentParameter.category , rentParameter.bookTime , rentParameter.passengerId, rentParameter.passengerName ,
                        rentParameter.passengerPhone , rentParameter.passengerPhoneUse , rentParameter.companyId, rentParameter.companyName ,
                        rentParameter.gasFee , rentParameter.noDeductible , rentParameter.driverFee , rentParameter.safetySeatFee, rentParameter.insurance ,
                        rentParameter.remoteBackFee , rentParameter.gpsFee , rentParameter.peccancyFee, rentParameter.memo , rentParameter.rentFee ,
                        rentParameter.totalFee , rentParameter.startLng , rentParameter.startLat,rentParameter.endLng , rentParameter.endLat ,
                        rentParameter.startAddress, rentParameter.endAddress, rentParameter.vehicle , rentParameter.takeCarFee ,
                        rentParameter.backCarFee ,rentParameter.takeCarDis ,rentParameter.backCarDis ,rentParameter.counterFee , rentParameter.payType ,
                        "YOUR_APP_KEY" )
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  获取租车设置信息
     */
    public Observable<RentConfig> getRentSetting(){
        // Takes no input apart from the app key. Nothing is cached in this class, so a caller that
        // needs the settings again must call this again.
        return Api.getInstance()
                .zuCheService
                .getRentConfig("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates go latitude first here, the reverse of the longitude-first order used for the
     * order's start and end points in createRentOrder. The city comes after them. Swapping lat and
     * lng still compiles because both are double, so argument order must be checked by eye.
     */
    public Observable<RentStore> queryRentShop(double lat , double lng , String city){
        return Api.getInstance()
                .zuCheService
                .queryNearShop(lat , lng , city, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
