/*
 * Looks up orders by email. The address is checked first, and then the request is sent behind a
 * progress dialog. A successful result is sorted newest id first and bound to the list. The same
 * sorted list is kept in orders so that a tapped position opens the matching order's detail
 * screen.
 */
package com.bradatia.android.bradatia.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.adapter.OrderAdapter;
import com.bradatia.android.bradatia.model.response.Order.CheckOrderResponse;
import com.bradatia.android.bradatia.model.response.Order.Order;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_status)
public class OrderStatusActivity extends BaseActivity {

    @ViewById
    EditText edtEmail;
    @ViewById
    ListView lvOrder;
    @ViewById
    LinearLayout llTable;
    @ViewById
    View line;

    OrderAdapter orderAdapter;

    @Override
    @AfterViews
    void init() {
        if (bInit) {
            return;
        }
        bInit = true;
    }

    boolean bInit = false;

    @Click
    void btTrackNowClicked() {
        String email = edtEmail.getText().toString();
        // An address failing Util.regexEmail only shows a toast; no request is sent.
        if (!Util.regexEmail(email)) {
            showToast(getString(R.string.txt_email_invaild));
            return;
        }
        hideKeyboard();

        showProgressDialog();
        api.checkOrder(email, new RouteListener<CheckOrderResponse>() {
            @Override
            public void onSuccess(CheckOrderResponse object) {
                hideProgressDialog();
                // The progress dialog is hidden on every outcome; a failed status falls back to
                // the generic error when the server message is empty.
                if (object != null && object.status) {
                    checkOrderSuccess(object);
                } else if (object != null && !TextUtils.isEmpty(object.message)) {
                    showToast(object.message);
                } else {
                    showToast(R.string.oops_something_went_wrong);
                }
            }
        });
    }

    void checkOrderSuccess(CheckOrderResponse response) {
        // Descending by id: ids 3, 7 and 5 become 7, 5 and 3.
        Collections.sort(response.orders, new Comparator<Order>() {
            @Override
            public int compare(Order o1, Order o2) {
                return o2.id - o1.id;
            }
        });

        // With zero orders the header and separator hide, but a new adapter is still set, so
        // earlier rows are replaced by the empty list.
        line.setVisibility(response.orders.size() > 0 ? View.VISIBLE : View.GONE);
        llTable.setVisibility(response.orders.size() > 0 ? View.VISIBLE : View.GONE);
        // Keeping the adapter's own list means a list position maps to the same order that is
        // shown.
        orders = response.orders;
        orderAdapter = new OrderAdapter(this, response.orders);
        lvOrder.setAdapter(orderAdapter);
    }

    List<Order> orders;

    @ItemClick
    void lvOrderItemClicked(int position) {
        // The position indexes the sorted orders list, and only the id is passed to the detail
        // screen.
        Navigator.openOrderDetailScreen(this, orders.get(position).id);
    }
}
