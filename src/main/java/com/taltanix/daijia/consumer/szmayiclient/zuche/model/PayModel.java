/*
 * Payment model that starts wxPay, alipayPay and prePay requests through
 * Api.getInstance().payService and reloads a rental order through zuCheService. The payService
 * calls send only the pay id and amount, with no app-key string, while the order lookup passes the
 * app key first. All four run on the IO scheduler, pass through RxSchedulers.sTransformer() and
 * emit on the Android main thread. The wxPay result is also converted from a Gson tree into an
 * org.json object.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.szmayiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.PayContract;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentOrder;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PayModel {
    @Override
    public Observable<JSONObject> wxPay(long payId, double pay) {
        return Api.getInstance()
                .payService
                .wxPay(payId , pay)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    // Re-parses the Gson tree's JSON text into an org.json JSONObject. This map
                    // sits before observeOn, so it runs before the switch to the main thread.
                    @Override
                    public JSONObject call(JsonElement jsonElement) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonElement.toString());
                        } catch (JSONException e) {
                            // A parse failure is only logged. The emitted item is then null
                            // instead of an error, so subscribers must check for null.
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<APay> alipay(long payId, double pay) {
        return Api.getInstance()
                .payService
                .alipayPay(payId , pay)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> payment(long payId, double pay) {
        return Api.getInstance()
                .payService
                .prePay(payId , pay)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentOrder> queryRentOrderById(long orderId) {
        // The app-key string comes before orderId here, unlike most zuCheService calls in this
        // package.
        return Api.getInstance()
                .zuCheService
                .queryRentOrderById("YOUR_APP_KEY" , orderId)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
