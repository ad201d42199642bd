/*
 * Base for Robolectric tests that talk to a real local HTTP server. Each test gets a newly built
 * RentalServer, so orders, uploads and real names created in one test never reach another. The
 * static helpers drive RxJava observables to their end by idling the main looper, because the app
 * delivers results there. value and run serve model tests, and openMyOrders serves screen tests
 * that need a loaded order list.
 */
package com.taltanix.daijia.consumer.szmayiclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.szmayiclient.view.MyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import rental.RentalServer;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * Starts the stubs/ rental server on the port of the app's base URL for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RentalServerTest {
    private RentalServer server;

    @Before
    public void startServer() throws Exception {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.zuche_base_url);
        // The server listens on the port taken from the app's own base URL, so the app's client
        // reaches it without any change to its configuration.
        server = new RentalServer(URI.create(baseUrl).getPort());
    }

    @After
    public void stopServer() {
        // Stopping releases the port; without it, the next test's server could not bind the same
        // address.
        server.stop();
    }

    /**
     * Opens the launcher for the passenger of order 1 and waits for the list.
     */
    protected MyOrderActivity openMyOrders() throws InterruptedException {
        // These are the phone and passengerId that own seeded order 1. commit writes them
        // synchronously so the activity reads them during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("em", Context.MODE_PRIVATE).edit()
                .putString("phone", "13800000000").putLong("passengerId", 1001).commit();
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        final ListAdapter orders = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        // The first load is asynchronous. If the passenger had no orders, this wait would fail
        // with "no answer" after about five seconds.
        idleUntil(() -> orders.getCount() > 0);
        return activity;
    }

    /**
     * Idles the main looper until the observable ends; its values must arrive on the main thread.
     */
    public static <T> TestSubscriber<T> run(Observable<T> observable) throws InterruptedException {
        final TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Completion or error both end the wait, so a failing call returns at once instead of
        // timing out.
        idleUntil(() -> subscriber.getCompletions() + subscriber.getOnErrorEvents().size() > 0);
        // The last event must come on the main thread, which holds the models to delivering
        // results there and not on a network thread.
        assertTrue(subscriber.getLastSeenThread() == Looper.getMainLooper().getThread());
        return subscriber;
    }

    /**
     * Idles the main looper until done holds, for five seconds at most.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep each make the five-second limit. idle runs queued
        // main-thread work, and the sleep lets the server and the network thread answer.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails here with "no
        // answer".
        assertTrue("no answer", done.getAsBoolean());
    }

    public static <T> T value(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = run(observable);
        subscriber.assertNoErrors();
        // Requires at least one onNext value. An observable that completes empty would throw
        // IndexOutOfBoundsException here instead of failing an assertion.
        return subscriber.getOnNextEvents().get(0);
    }
}
