/*
 * Opens MyOrderActivity the way the launcher does, through the shared openMyOrders helper, against
 * a freshly seeded rental server. The first test checks that start-up set up the Application
 * context and the CrashHandler, and that the passenger's one seeded order is listed. The second
 * creates an order on the server, refreshes the screen and waits for it to be appended. Each row
 * reads as id, vehicle, fee and status joined by two spaces.
 */
package com.taltanix.daijia.consumer.szmayiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.szmayiclient.app.Application;
import com.taltanix.daijia.consumer.szmayiclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.szmayiclient.view.MyOrderActivity;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.szmayiclient.zuche.model.EModel;

import org.junit.Test;

/**
 * The start: the launcher opened as the system opens it, against the stubs/ rental server.
 */
public class AppStartTest extends RentalServerTest {

    @Test
    public void launcherShowsThePassengersOrders() throws Exception {
        ListAdapter orders = ((ListView) openMyOrders().findViewById(R.id.list)).getAdapter();
        // Printing the rows only aids diagnosis and has no effect on the assertions.
        for (int i = 0; i < orders.getCount(); i++) {
            System.out.println(orders.getItem(i));
        }
        assertTrue(Application.getContext() instanceof Application);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The seed holds orders for more than one passenger, but only order 1 belongs to passenger
        // 1001 with this phone, so exactly one row shows.
        assertEquals(1, orders.getCount());
        assertEquals("1  大众朗逸  398.0  open", orders.getItem(0));
    }

    @Test
    public void refreshShowsANewOrder() throws Exception {
        MyOrderActivity activity = openMyOrders();
        RentParameter parameter = new RentParameter();
        parameter.passengerId = 1001;
        parameter.passengerPhone = "13800000000";
        parameter.vehicle = "丰田卡罗拉";
        parameter.totalFee = 256;
        // A fresh server numbers new orders as its list size plus one, so with two seeded orders
        // this one gets id 3, which the last assertion expects.
        value(new EModel().createRentOrder(parameter));
        activity.onRefresh();
        final ListAdapter orders = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        // The refresh reloads in the background, so the looper is idled until the second row lands
        // rather than read at once.
        idleUntil(() -> orders.getCount() == 2);
        assertEquals("3  丰田卡罗拉  256.0  open", orders.getItem(1));
    }
}
