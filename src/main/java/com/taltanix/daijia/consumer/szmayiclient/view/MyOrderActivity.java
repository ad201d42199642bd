/*
 * Lists the passenger's rental orders, one text row per order, and reloads the first page whenever
 * the user pulls to refresh. onCreate wires the refresh layout and an ArrayAdapter to the list,
 * then calls onRefresh once for the initial load. onRefresh reads the phone and passenger id from
 * preferences, asks OrderMangeModel for page 1, and rebuilds the adapter from the result. Both the
 * completion path and the error path stop the refresh spinner.
 */
package com.taltanix.daijia.consumer.szmayiclient.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.szmayiclient.R;
import com.taltanix.daijia.consumer.szmayiclient.http.Page;
import com.taltanix.daijia.consumer.szmayiclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.szmayiclient.zuche.model.OrderMangeModel;

import rx.Subscriber;

/**
 * 我的订单：乘客的租车订单，一行一单，下拉刷新
 */
public class MyOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size. Since onRefresh always asks for page 1, only the first 20 orders are ever shown.
     */
    private static final int ROWS = 20;
    private SwipeRefreshLayout mRefreshLayout;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        mRefreshLayout = findViewById(R.id.refresh);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);
        // Runs the first load directly. The spinner is not turned on for it, and
        // setRefreshing(false) at the end leaves it off.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Missing values fall back to an empty phone and passenger id 0, which are passed on
        // unchanged.
        SharedPreferences sp = getMyPreferences();
        new OrderMangeModel().getOrders(sp.getString("phone", ""), sp.getLong("passengerId", 0), 1, ROWS)
                .subscribe(new Subscriber<Page<RentOrder>>() {
                    @Override
                    public void onNext(Page<RentOrder> page) {
                        // Clearing first makes each result replace the list instead of adding to
                        // it.
                        mAdapter.clear();
                        for (RentOrder order : page.rows) {
                            // Each row joins id, vehicle, total fee and status with two spaces.
                            // For example, id 12, vehicle "SUV", fee 300.0 and status "paid" give
                            // "12  SUV  300.0  paid".
                            mAdapter.add(order.id + "  " + order.vehicle + "  " + order.totalFee + "  " + order.status);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner must also be stopped here, because onCompleted is not called
                        // after onError.
                        mRefreshLayout.setRefreshing(false);
                        showMessage(MyOrderActivity.this, e.getMessage());
                    }
                });
    }
}
