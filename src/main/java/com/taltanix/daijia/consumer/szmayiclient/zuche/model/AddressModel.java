/*
 * Empty implementation of AddressContract.CSCModel that declares no members of its own.
 */
package com.taltanix.daijia.consumer.szmayiclient.zuche.model;

import com.taltanix.daijia.consumer.szmayiclient.zuche.contract.AddressContract;

public class AddressModel implements AddressContract.CSCModel {

}
