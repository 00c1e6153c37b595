/*
 * Fills each row of an order list from the adapter's list of Order items, showing the order's
 * IMEI, status and creation date.
 */
package com.bradatia.android.bradatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.response.Order.Order;
import com.bradatia.android.bradatia.utils.Util;

import java.util.List;

public class OrderAdapter extends ArrayAdapter<Order> {

    public OrderAdapter(Context context, List<Order> orders) {
        super(context, R.layout.item_order, orders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when Android passes one in, and inflates item_order only when
        // there is none.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_order, parent, false);
        Order order = getItem(position);
        ((TextView) view.findViewById(R.id.tvImei)).setText(order.imei);
        ((TextView) view.findViewById(R.id.tvStatus)).setText(order.order_status);
        ((TextView) view.findViewById(R.id.tvDate)).setText(Util.getDate(order.created_at));
        return view;
    }
}
