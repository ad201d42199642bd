/*
 * Loads a list of RentRecord entries for one passenger from Api.getInstance().zuCheService on the
 * IO scheduler and delivers them on the Android main thread.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.RegulationsRecordsContract;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegulationsRecordsModel implements RegulationsRecordsContract.RegulationRecordsModel {


    @Override
    public Observable<List<RentRecord>> queryRentRecords(long passengerId) {
        // Passes the app key before passengerId. It uses RxSchedulers.sTransformer2(), the variant
        // this package applies to calls that return lists.
        return Api.getInstance()
                .zuCheService
                .queryRegulationsRecords("YOUR_APP_KEY" , passengerId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
