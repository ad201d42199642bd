package com.taltanix.daijia.consumer.szmayiclient.view;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
}
