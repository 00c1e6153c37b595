/*
 * Plain data holder for one IMEI service entry, with its cost, provider, delivery time, sample
 * report and int flags such as is_active, show_imei and show_prd.
 */
package com.bradatia.android.bradatia.model;

public class ImeiService {
    public int id;
    public String service_node;
    public double cost;
    public int provider_id;
    public String title;
    public String delivery_time;
    public String sample_report;
    public String service_type;
    public int show_serial_number;
    public int service_id;
    public int is_active;
    public int show_prd;
    public int show_imei;
}
