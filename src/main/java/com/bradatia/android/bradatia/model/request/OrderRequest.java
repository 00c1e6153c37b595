/*
 * Request body for an unlock order; model, manufacturer, network and country ids are ints while
 * cost is a string. UnlockOtherActivity fills only part of it.
 */
package com.bradatia.android.bradatia.model.request;

public class OrderRequest {
    public String email;

    public String payment_id;

    public String device_id;

    public String charge_id;

    public int model_id;

    public String imei;

    public String prd;

    public String mobile;

    public String mep;

    public String cost;

    public String notification;

    public String payment_gateway;

    public int manufacturer_id;

    public int network_id;

    public int country_id;
}
