/*
 * Model-side car search. It takes the same filters as ZuCheService.queryRentCar but no appKey, and
 * returns data without the envelope. Null filters place no constraint, and queryRealName yields
 * the record for a phone.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentCar;

import rx.Observable;

public interface CarContract {
    interface CarModel {
        Observable<Page<RentCar>> queryRentCar(Long typeId, Long brandId, Long displacementId, Long transmissionId,
                                               Long price, Long seat, int page, int rows, Long shopId, Double lat, Double lng);

        Observable<RealNameResult> queryRealName(String phone);
    }
}
