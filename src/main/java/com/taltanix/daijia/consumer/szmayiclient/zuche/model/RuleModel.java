/*
 * Fetches a list of Rule entries from Api.getInstance().zuCheService on the IO scheduler. It
 * passes them through the list variant RxSchedulers.sTransformer2() and delivers them on the
 * Android main thread.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.RuleContract;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RuleModel implements RuleContract.RuleModel {
    @Override
    public Observable<List<Rule>> queryRules() {
        // The category id passed is the fixed value 4, so every call asks for the same category.
        return Api.getInstance()
                .zuCheService
                .selectCategoryByPid(4 , "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
