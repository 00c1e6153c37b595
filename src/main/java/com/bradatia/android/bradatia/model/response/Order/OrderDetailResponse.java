/*
 * Service response wrapping one Order, the same shape as OrderResponse.
 */
package com.bradatia.android.bradatia.model.response.Order;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

public class OrderDetailResponse extends ServiceResponse {
    public Order order;
}
