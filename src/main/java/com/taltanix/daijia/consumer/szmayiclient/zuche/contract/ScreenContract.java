/*
 * Filter model. It loads all properties, then the screen options under one parent id pid,
 * returning plain lists without envelopes or appKey.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentScreen;

import java.util.List;

import rx.Observable;

public interface ScreenContract {
    interface ScreenModel {
        Observable<List<RentProperty>> queryAllProperty();

        Observable<List<RentScreen>> queryRentScreen(long pid);
    }
}
