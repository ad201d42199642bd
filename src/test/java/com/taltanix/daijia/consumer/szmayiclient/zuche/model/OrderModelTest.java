/*
 * Creates an order through EModel and follows it through the listing, rating, detail, phone and
 * cancel models. Each test has a fresh server with two seeded orders, so createOrder yields id 3.
 * The server copies every posted parameter onto the order and adds status "open", which is how
 * later queries see the same values.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import static com.taltanix.daijia.consumer.szmayiclient.RentalServerTest.run;
import static com.taltanix.daijia.consumer.szmayiclient.RentalServerTest.value;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.taltanix.daijia.consumer.szmayiclient.RentalServerTest;
import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentParameter;

import org.junit.Test;

/**
 * A rent order from creation through rating and cancelling.
 */
public class OrderModelTest extends RentalServerTest {

    private long createOrder() throws Exception {
        RentParameter parameter = new RentParameter();
        parameter.shopId = 2;
        parameter.shopName = "南山店";
        parameter.passengerId = 1001;
        parameter.passengerPhone = "13800000000";
        parameter.vehicle = "别克GL8";
        parameter.totalFee = 688.5;
        parameter.startLng = 113.93;
        parameter.startLat = 22.53;
        // The created order is turned into a JsonObject by Gson so its fields can be read by name
        // whatever type createRentOrder emits. Posted values come back as strings, and getAsDouble
        // parses them.
        JsonObject order = new Gson().toJsonTree(value(new EModel().createRentOrder(parameter))).getAsJsonObject();
        assertEquals("open", order.get("status").getAsString());
        assertEquals(113.93, order.get("startLng").getAsDouble(), 0);
        assertEquals(22.53, order.get("startLat").getAsDouble(), 0);
        return order.get("id").getAsLong();
    }

    @Test
    public void createdOrderIsListedFoundAndRated() throws Exception {
        long id = createOrder();
        Page<RentOrder> orders = value(new OrderMangeModel().getOrders("13800000000", 1001, 1, 10));
        // Passenger 1001 has the seeded order plus the new one. The new one is appended, so it is
        // row 1.
        assertEquals(2, orders.total);
        assertEquals(id, orders.rows.get(1).id);
        // Page 2 with one row per page holds exactly one order.
        assertEquals(1, value(new OrderMangeModel().getOrders("13800000000", 1001, 2, 1)).rows.size());
        // Rating stores both the score and the text on the order, and queryRentOrderById then
        // shows them.
        value(new RentEstimateModelImp().rate(id, 4.5, "车况很好"));
        RentOrder order = value(new PayModel().queryRentOrderById(id));
        assertEquals(688.5, order.totalFee, 0);
        assertEquals(4.5, order.rate, 0);
        assertEquals("车况很好", order.rateContent);
    }

    @Test
    public void queryPhoneGivesTheOrdersShop() throws Exception {
        // The server finds the shop by the order's shopId 2, not by shopName, and returns that
        // shop's phone.
        assertEquals("0755-81000002", value(new OrderDetailsModel().queryPhone(createOrder())).phone);
    }

    @Test
    public void cancelMarksTheOrderAndRefusesAnUnknownOne() throws Exception {
        long id = createOrder();
        value(new OrderDetailsModel().cancelRentOrder(id));
        assertEquals("cancelled", value(new PayModel().queryRentOrderById(id)).status);
        // run is used instead of value because value asserts no errors. An unknown id fails on the
        // server, and its message reaches onError unchanged.
        assertEquals("no order 99", run(new OrderDetailsModel().cancelRentOrder(99)).getOnErrorEvents().get(0).getMessage());
    }
}
