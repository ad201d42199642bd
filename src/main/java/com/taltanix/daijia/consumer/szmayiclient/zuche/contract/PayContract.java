/*
 * Payment model. It has the three pay calls plus an order lookup, all keyed by ids and returning
 * payloads rather than envelopes. wxPay yields an org.json JSONObject, not Gson's JsonElement.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentOrder;
import org.json.JSONObject;

import rx.Observable;

public interface PayContract {
    interface PayModel {
        Observable<JSONObject> wxPay(long payId, double pay);

        Observable<APay> alipay(long payId, double pay);

        Observable<Object> payment(long payId, double pay);

        Observable<RentOrder> queryRentOrderById(long orderId);
    }
}
