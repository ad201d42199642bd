package com.taltanix.daijia.consumer.szmayiclient.view;

/**
 * 订单评价
 */
public class OrderDetailReview extends BaseActivity {
}
