package com.taltanix.daijia.consumer.szmayiclient.view;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
}
