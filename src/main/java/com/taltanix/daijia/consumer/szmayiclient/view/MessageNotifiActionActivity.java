package com.taltanix.daijia.consumer.szmayiclient.view;

/**
 * 消息通知
 */
public class MessageNotifiActionActivity extends BaseActivity {
}
