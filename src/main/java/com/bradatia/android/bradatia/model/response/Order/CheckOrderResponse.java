/*
 * Service response carrying a list of orders of the shared Order type.
 */
package com.bradatia.android.bradatia.model.response.Order;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

import java.util.List;

public class CheckOrderResponse extends ServiceResponse {
    public List<Order> orders;
}
