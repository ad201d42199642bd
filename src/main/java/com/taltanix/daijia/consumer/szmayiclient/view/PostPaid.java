package com.taltanix.daijia.consumer.szmayiclient.view;

/**
 * 订单支付
 */
public class PostPaid extends BaseActivity {
}
