/*
 * Plain data holder for one rule row; the server selects rules by pid.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.entry;

/**
 * 租车规则
 */
public class Rule {
    public long id;
    public long pid;
    public String title;
    public String content;
}
