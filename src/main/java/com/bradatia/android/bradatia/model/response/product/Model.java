/*
 * Holds one product model as the server sends it: manufacturer id, title, cost and delivery time
 * as text, description, and the ints need_prd and need_mep.
 */
package com.bradatia.android.bradatia.model.response.product;

import com.bradatia.android.bradatia.model.BaseEntity;

public class Model extends BaseEntity {
    public int manufacturer_id;

    public String title;

    public String cost;

    public String delivery_time;

    public String description;

    public int need_prd;

    public int need_mep;
}
