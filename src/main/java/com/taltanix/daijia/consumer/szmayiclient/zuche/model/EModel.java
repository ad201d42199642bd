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
 * Rent order, rent settings and nearby-shop requests, each subscribed on io and emitting on the
 * main thread.
 */
public class EModel {

    /**
     *  创建订单接口
     */
    public Observable<Object> createRentOrder(RentParameter rentParamter){
        // Fields go to the service by position, so this order must match its parameter list. Start
        // and end coordinates pass longitude before latitude. A null rentParamter throws here,
        // before any subscription.
        return Api.getInstance().zuCheService
                .createRentOrder(rentParamter.takeCarWay , rentParamter.backCarWay ,
                        rentParamter.rentTime , rentParamter.shopId , rentParamter.shopName ,
                        rentParamter.category , rentParamter.bookTime , rentParamter.passengerId, rentParamter.passengerName ,
                        rentParamter.passengerPhone , rentParamter.passengerPhoneUse , rentParamter.companyId, rentParamter.companyName ,
                        rentParamter.gasFee , rentParamter.noDeductible , rentParamter.driverFee , rentParamter.safetySeatFee, rentParamter.insurance ,
                        rentParamter.remoteBackFee , rentParamter.gpsFee , rentParamter.peccancyFee, rentParamter.memo , rentParamter.rentFee ,
                        rentParamter.totalFee , rentParamter.startLng , rentParamter.startLat,rentParamter.endLng , rentParamter.endLat ,
                        rentParamter.startAddress, rentParamter.endAddress, rentParamter.vehicle , rentParamter.takeCarFee ,
                        rentParamter.backCarFee ,rentParamter.takeCarDis ,rentParamter.backCarDis ,rentParamter.counterFee , rentParamter.payType ,
                        "YOUR_APP_KEY" )
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  获取租车设置信息
     */
    public Observable<RentConfig> getRentSetting(){
        // Sends only the app key, with no other arguments.
        return Api.getInstance()
                .zuCheService
                .getRentConfig("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Latitude comes before longitude here, the reverse of the coordinate order used when creating
     * an order.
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
