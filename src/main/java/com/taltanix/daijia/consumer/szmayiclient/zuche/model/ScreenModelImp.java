/*
 * Loads lists of RentProperty and RentScreen entries. queryAllProperty takes no input, and
 * queryRentScreen takes a parent id, pid. Both call Api.getInstance().zuCheService on the IO
 * scheduler, pass through the list variant RxSchedulers.sTransformer2() and deliver on the Android
 * main thread.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.ScreenContract;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenModelImp implements ScreenContract.ScreenModel{
    @Override
    public Observable<List<RentProperty>> queryAllProperty() {
        return Api.getInstance()
                .zuCheService
                .queryAllProperty("YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<RentScreen>> queryRentScreen(long pid) {

        // The app key comes before pid in the argument order.
        return Api.getInstance()
                .zuCheService
                .queryRentScreen("YOUR_APP_KEY" , pid)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
