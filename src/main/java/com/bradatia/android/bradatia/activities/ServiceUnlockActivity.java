/*
 * Shows one unlock service passed in as JSON, checks the user's input against that service's
 * show_* flags, takes payment and then places the order. init() decodes the service and adjusts
 * labels and inputs. btTrackNowClicked validates the input, builds the request and, once payment
 * is approved, sends it through api.
 */
package com.bradatia.android.bradatia.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.ImeiService;
import com.bradatia.android.bradatia.model.request.ImeiServiceOrderRequest;
import com.bradatia.android.bradatia.model.response.ImeiServiceCreateOrderResponse;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;
import com.google.gson.Gson;
import com.paypal.android.sdk.payments.PayPalPayment;

import java.math.BigDecimal;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_service_unlock)
public class ServiceUnlockActivity extends BaseActivity {
    @ViewById
    TextView lbImei, lbPrice, lbTimeDelivery, lbDescription, lbComment, lbDial;
    @ViewById
    ImageView ivBanner;
    @ViewById
    EditText edtImei, edtEmail, edtPrd, edtSerialNumber;
    @ViewById
    View panelPrd, panelSerialNumber;

    ImeiService service;
    /**
     * Guards init(), so decoding and view setup happen once per instance even if init() is called
     * again.
     */
    boolean bInit = false;

    @Override
    @AfterViews
    void init() {
        if (bInit) {
            return;
        }
        bInit = true;
        // The intent extra keyed by Navigator.Service must hold ImeiService JSON, because every
        // later step reads this field.
        service = new Gson().fromJson(getIntent().getStringExtra(Navigator.Service), ImeiService.class);
        lbPrice.setText("$" + service.cost);
        lbTimeDelivery.setText(service.delivery_time);
        lbDescription.setText(service.title);
        // A flag of exactly 1 shows the input and any other value hides it. The IMEI label and
        // field share show_imei.
        lbImei.setVisibility(service.show_imei == 1 ? View.VISIBLE : View.GONE);
        edtImei.setVisibility(service.show_imei == 1 ? View.VISIBLE : View.GONE);
        panelPrd.setVisibility(service.show_prd == 1 ? View.VISIBLE : View.GONE);
        panelSerialNumber.setVisibility(service.show_serial_number == 1 ? View.VISIBLE : View.GONE);
    }

    @Click
    void btTrackNowClicked() {
        // The checks run in order and stop at the first failure with a toast: email, then IMEI,
        // then the required PRD and serial number.
        if (!Util.regexEmail(edtEmail.getText().toString())) {
            showToast(getString(R.string.txt_email_invaild));
            return;
        }
        // matches needs the whole text to be fifteen digits. "123456789012345" passes, while 14 or
        // 16 digits, spaces or dashes fail. The check applies only when show_imei is 1.
        if (service.show_imei == 1 && !edtImei.getText().toString().matches("\\d{15}")) {
            showToast(getString(R.string.txt_imei_invaild));
            return;
        }
        if ((service.show_prd == 1 && TextUtils.isEmpty(edtPrd.getText()))
                || (service.show_serial_number == 1 && TextUtils.isEmpty(edtSerialNumber.getText()))) {
            showToast(getString(R.string.txt_input_missing));
            return;
        }
        hideKeyboard();
        final ImeiServiceOrderRequest request = new ImeiServiceOrderRequest();
        request.email = edtEmail.getText().toString();
        // Fields hidden by the show_* flags are copied too, as whatever text they hold.
        request.imei = edtImei.getText().toString();
        request.prd = edtPrd.getText().toString();
        request.serial_number = edtSerialNumber.getText().toString();
        request.service_type = service.service_type;
        request.cost = service.cost;
        request.imei_service_id = service.id;
        // The order is sent only from onApproved, after the payment id and gateway are filled in.
        // Cancelling shows a toast and places no order.
        new PayPalPayment(BigDecimal.valueOf(service.cost), "USD", service.title).pay(new PayPalPayment.Callback() {
            @Override
            public void onApproved(String paymentId) {
                request.payment_id = paymentId;
                request.payment_gateway = "paypal";
                api.createImeiServiceOrder(request, ServiceUnlockActivity.this.<ImeiServiceCreateOrderResponse>orderResultListener(null));
            }

            @Override
            public void onCancelled() {
                showToast(R.string.payment_not_completed);
            }
        });
    }
}
