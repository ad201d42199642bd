/*
 * An empty interface that groups the CSCModel interface, which declares no methods.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.contract;

public interface AddressContract {
    interface CSCModel {
    }
}
