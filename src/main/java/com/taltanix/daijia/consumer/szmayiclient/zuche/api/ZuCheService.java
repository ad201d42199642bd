/*
 * Declares every rental-server call as a Retrofit method that returns an RxJava Observable of the
 * HttpResult envelope. GET methods send their arguments as query parameters, and the form-encoded
 * POST methods send them as fields. Every call carries an appKey. When a boxed parameter such as
 * Long or Double is null, Retrofit leaves it out, which is how optional filters are expressed.
 * Primitive parameters are always sent.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.api;

import com.taltanix.daijia.consumer.szmayiclient.http.HttpResult;
import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.Rule;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 租车服务接口；为 null 的筛选条件不发送
 */
public interface ZuCheService {

    /**
     * Car search. All filters are boxed, so a null filter is not sent, while page and rows are
     * always sent. For example, typeId 3 with every other filter null, page 1 and rows 10 gives
     * the query typeId=3&page=1&rows=10, plus appKey when it is not null.
     */
    @GET("api/zuche/queryRentCar")
    Observable<HttpResult<Page<RentCar>>> queryRentCar(@Query("typeId") Long typeId, @Query("brandId") Long brandId,
            @Query("displacementId") Long displacementId, @Query("transmissionId") Long transmissionId,
            @Query("price") Long price, @Query("seat") Long seat, @Query("page") int page, @Query("rows") int rows,
            @Query("shopId") Long shopId, @Query("lat") Double lat, @Query("lng") Double lng,
            @Query("appKey") String appKey);

    /**
     * Returns the stored real-name record for a phone. RealNameResult.verified tells whether a
     * record exists.
     */
    @GET("api/zuche/queryRealName")
    Observable<HttpResult<RealNameResult>> queryRealName(@Query("phone") String phone, @Query("appKey") String appKey);

    /**
     * Places a rental order, posting every argument as a form field. All numbers are primitives,
     * so each fee is sent even when it is 0. Null String fields are left out of the form by
     * Retrofit. RentParameter carries the same field names.
     */
    @FormUrlEncoded
    @POST("api/zuche/createRentOrder")
    Observable<HttpResult<Object>> createRentOrder(@Field("takeCarWay") int takeCarWay, @Field("backCarWay") int backCarWay,
            @Field("rentTime") int rentTime, @Field("shopId") long shopId, @Field("shopName") String shopName,
            @Field("category") long category, @Field("bookTime") String bookTime, @Field("passengerId") long passengerId,
            @Field("passengerName") String passengerName, @Field("passengerPhone") String passengerPhone,
            @Field("passengerPhoneUse") String passengerPhoneUse, @Field("companyId") long companyId,
            @Field("companyName") String companyName, @Field("gasFee") double gasFee,
            @Field("noDeductible") double noDeductible, @Field("driverFee") double driverFee,
            @Field("safetySeatFee") double safetySeatFee, @Field("insurance") double insurance,
            @Field("remoteBackFee") double remoteBackFee, @Field("gpsFee") double gpsFee,
            @Field("peccancyFee") double peccancyFee, @Field("memo") String memo, @Field("rentFee") double rentFee,
            @Field("totalFee") double totalFee, @Field("startLng") double startLng, @Field("startLat") double startLat,
            @Field("endLng") double endLng, @Field("endLat") double endLat, @Field("startAddress") String startAddress,
            @Field("endAddress") String endAddress, @Field("vehicle") String vehicle,
            @Field("takeCarFee") double takeCarFee, @Field("backCarFee") double backCarFee,
            @Field("takeCarDis") double takeCarDis, @Field("backCarDis") double backCarDis,
            @Field("counterFee") double counterFee, @Field("payType") int payType, @Field("appKey") String appKey);

    /**
     * Fetches the fee settings that RentConfig maps.
     */
    @GET("api/zuche/getRentConfig")
    Observable<HttpResult<RentConfig>> getRentConfig(@Query("appKey") String appKey);

    /**
     * Finds the store nearest to a point. lat and lng are primitives and always sent, while city
     * may be null and is then left out.
     */
    @GET("api/zuche/queryNearShop")
    Observable<HttpResult<RentStore>> queryNearShop(@Query("lat") double lat, @Query("lng") double lng,
            @Query("city") String city, @Query("appKey") String appKey);

    /**
     * Cancels one order by its id.
     */
    @FormUrlEncoded
    @POST("api/zuche/cancelRentOrder")
    Observable<HttpResult<Object>> cancelRentOrder(@Field("orderId") long orderId, @Field("appKey") String appKey);

    /**
     * Looks up contact details for an order. The reply is mapped onto a RentStore.
     */
    @GET("api/zuche/queryPhone")
    Observable<HttpResult<RentStore>> queryPhone(@Query("orderId") long orderId, @Query("appKey") String appKey);

    /**
     * Pages the passenger's orders. The id goes out as passengerId, and page with rows choose the
     * slice; for example, page 2 with rows 20 asks for the second twenty if pages count from 1, as
     * MyOrderActivity's page 1 request does.
     */
    @GET("api/zuche/queryRentOrders")
    Observable<HttpResult<Page<RentOrder>>> queryRentOrders(@Query("phone") String phone, @Query("passengerId") long id,
            @Query("page") int page, @Query("rows") int rows, @Query("appKey") String appKey);

    /**
     * appKey comes first here, unlike in most methods, so callers must pass it before orderId.
     */
    @GET("api/zuche/queryRentOrderById")
    Observable<HttpResult<RentOrder>> queryRentOrderById(@Query("appKey") String appKey, @Query("orderId") long orderId);

    /**
     * Submits real-name details. The three photo parameters take strings, such as the url returned
     * by a PhotoService upload.
     */
    @FormUrlEncoded
    @POST("api/zuche/insertInforMation")
    Observable<HttpResult<Object>> insertInforMation(@Field("phone") String phone, @Field("realname") String realname,
            @Field("idCard") String idCard, @Field("drivingLicense") String drivingLicense,
            @Field("idCardFrontPhoto") String idCardFrontPhoto, @Field("idCardBackPhoto") String idCardBackPhoto,
            @Field("driverLicensePhoto") String driverLicensePhoto, @Field("appKey") String appKey);

    /**
     * data is a bare list, which suits RxSchedulers.sTransformer2, since it turns a missing list
     * into an empty one.
     */
    @GET("api/zuche/queryRegulationsRecords")
    Observable<HttpResult<List<RentRecord>>> queryRegulationsRecords(@Query("appKey") String appKey,
            @Query("passengerId") long passengerId);

    /**
     * rate is a double, so fractional scores can be sent.
     */
    @FormUrlEncoded
    @POST("api/zuche/rateRentOrder")
    Observable<HttpResult<Object>> rateRentOrder(@Field("orderId") long orderId, @Field("rate") double rate,
            @Field("rateContent") String rateContent, @Field("appKey") String appKey);

    /**
     * Lists the rules under the parent id pid.
     */
    @GET("api/zuche/selectCategoryByPid")
    Observable<HttpResult<List<Rule>>> selectCategoryByPid(@Query("pid") long pid, @Query("appKey") String appKey);

    @GET("api/zuche/queryAllProperty")
    Observable<HttpResult<List<RentProperty>>> queryAllProperty(@Query("appKey") String appKey);

    /**
     * As in queryRentOrderById, appKey comes before pid in the parameter order.
     */
    @GET("api/zuche/queryRentScreen")
    Observable<HttpResult<List<RentScreen>>> queryRentScreen(@Query("appKey") String appKey, @Query("pid") long pid);

    /**
     * Stores around a point in a city, returned as a Page. Unlike queryRentCar, no page or rows
     * are sent.
     */
    @GET("api/zuche/queryRentShops")
    Observable<HttpResult<Page<RentStore>>> queryRentShops(@Query("city") String city, @Query("lat") double lat,
            @Query("lng") double lng, @Query("appKey") String appKey);
}
