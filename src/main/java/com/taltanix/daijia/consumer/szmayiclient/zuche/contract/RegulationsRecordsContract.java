/*
 * Records model. It fetches a passenger's record list by id, with the envelope and appKey already
 * removed.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentRecord;

import java.util.List;

import rx.Observable;

public interface RegulationsRecordsContract {
    interface RegulationRecordsModel {
        Observable<List<RentRecord>> queryRentRecords(long passengerId);
    }
}
