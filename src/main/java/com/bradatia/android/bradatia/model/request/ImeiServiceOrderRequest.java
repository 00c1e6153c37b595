/*
 * Request data for ordering an IMEI service, carrying email, IMEI, serial number, prd, cost, the
 * chosen service id and payment details.
 */
package com.bradatia.android.bradatia.model.request;

public class ImeiServiceOrderRequest {
    public String email;
    public String payment_id;
    public String imei;
    public String service_type;
    public double cost;
    public String serial_number;
    public String prd;
    public int imei_service_id;
    public String payment_gateway;
    public String payment_data;
}
