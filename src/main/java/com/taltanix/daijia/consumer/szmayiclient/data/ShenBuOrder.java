/*
 * An order model that holds only its service type, written through setType.
 */
package com.taltanix.daijia.consumer.szmayiclient.data;

/**
 * An order as the order service returns it; type says which service it belongs to.
 */
public class ShenBuOrder {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
