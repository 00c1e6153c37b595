/*
 * Response type that UnlockOtherActivity's postOrder call is typed with, wrapping one Order.
 */
package com.bradatia.android.bradatia.model.response.Order;

import com.bradatia.android.bradatia.model.response.ServiceResponse;

public class OrderResponse extends ServiceResponse {
    public Order order;
}
