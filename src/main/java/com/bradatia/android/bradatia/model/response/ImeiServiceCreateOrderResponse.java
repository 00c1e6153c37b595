/*
 * Service response returning the single order created for an IMEI service.
 */
package com.bradatia.android.bradatia.model.response;

import com.bradatia.android.bradatia.model.response.Order.Order;

public class ImeiServiceCreateOrderResponse extends ServiceResponse {
    public Order order;
}
