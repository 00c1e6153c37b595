/*
 * Order record as the server returns it. Unlike the int ids in OrderRequest, the model, country,
 * network and manufacturer ids arrive as strings. Nested Manufacturer, Network, Country and
 * ImeiService objects sit beside those ids, and payment state is kept in is_paid, payment and
 * transaction fields.
 */
package com.bradatia.android.bradatia.model.response.Order;

import com.bradatia.android.bradatia.model.BaseEntity;
import com.bradatia.android.bradatia.model.ImeiService;
import com.bradatia.android.bradatia.model.response.country.Country;
import com.bradatia.android.bradatia.model.response.manufacturer.Manufacturer;
import com.bradatia.android.bradatia.model.response.network.Network;

public class Order extends BaseEntity {
    public String model_id;

    public String imei;

    public String country_id;

    public String network_id;

    public String manufacturer_id;

    public String unlock_code;

    public String prd;

    public String mep;

    public String cost;

    public String email;

    public String api_key;

    /**
     * is_paid and is_imei_service are ints rather than booleans, so compare them numerically.
     */
    public int is_paid;

    public String payment_data;

    public String payment_id;

    public String payment_gateway;

    public String transaction_id;

    public String order_status;

    public String failure_reason;

    public int is_imei_service;

    public int imei_service_id;

    public String service_type;

    public Manufacturer manufacturer;

    public Network network;

    public Country country;

    public String serial_number;

    public ImeiService imei_service;

    public String delivery_time;
}
