/*
 * Takes an order request as JSON from the intent and shows its cost. It checks the card inputs,
 * then turns the card into a token with the Stripe SDK. A charge is created through paymentAPI,
 * and the order is posted with the charge id before the result screen opens. One progress dialog
 * is shown before the token request and stays up through the chain; it is hidden in the token
 * error, in the empty-charge branch and in the order-post callback. A date-picker dialog
 * separately tracks day, month and year fields and the dateCurrent value shown in tvDate.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.bradatia.android.bradatia.model.request.PaymentRequest;
import com.bradatia.android.bradatia.model.response.Charge;
import com.bradatia.android.bradatia.model.response.Order.OrderResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_payment)
public class StripePaymentActivity extends BaseActivity implements DatePicker.OnDateChangedListener {
    @ViewById
    TextView tvPriceText;
    @ViewById
    Button btPayment;
    @ViewById
    TextView tvDate;
    @ViewById
    EditText edtCardNumber;
    @ViewById
    EditText edtDate;
    @ViewById
    EditText edtCVC;

    OrderRequest orderRequest;

    @Override
    @AfterViews
    void init() {
        // The cost string in the request is both shown in the two labels and later converted to
        // cents for the charge.
        orderRequest = new Gson().fromJson(getIntent().getStringExtra(Navigator.Payment), OrderRequest.class);
        dateCurrent = Calendar.getInstance().getTime();
        btPayment.setText(getString(R.string.checkout) + orderRequest.cost);
        tvPriceText.setText(getString(R.string.a_charge_of) + orderRequest.cost + getString(R.string.will_be_put_on_your));
    }

    @Click
    void btPaymentClicked() {
        hideKeyboard();

        String cardNumber = edtCardNumber.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            Toast.makeText(this, R.string.card_number_is_required, Toast.LENGTH_SHORT).show();
            return;
        }

        // A null result means the expiry text was rejected; otherwise index 0 is read as the month
        // and index 1 as the year.
        int[] date = Util.extractExpireDate(edtDate.getText().toString());
        if (date == null) {
            Toast.makeText(this, R.string.expire_data_is_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        int expMonth = date[0];
        int expYear = date[1];
        Log.i("expireDate", "expireMonth: " + expMonth + ", expireYear: " + expYear);

        String cvc = edtCVC.getText().toString();
        if (TextUtils.isEmpty(cvc)) {
            Toast.makeText(this, R.string.cvc_is_required, Toast.LENGTH_SHORT).show();
            return;
        }

        Card card = new Card(cardNumber, expMonth, expYear, cvc);
        // The SDK's validateCard checks the number, expiry and CVC together; a failure shows a
        // message and stops before any network call.
        if (!card.validateCard()) {
            showMessage(getString(R.string.card_invalid));
            return;
        }
        Stripe stripe = null;
        try {
            stripe = new Stripe(StripePaymentActivity.this, Util.getStripePublishableKey());
        } catch (AuthenticationException e) {
            e.printStackTrace();
        }
        showProgressDialog();
        // Success passes the token on to createCharge, which keeps the progress dialog open; an
        // error shows the SDK's localized message and hides the dialog.
        stripe.createToken(
                card,
                new TokenCallback() {
                    @Override
                    public void onSuccess(Token token) {
                        createCharge(token);
                    }

                    @Override
                    public void onError(Exception error) {
                        showMessage(error.getLocalizedMessage());
                        hideProgressDialog();
                    }
                }
        );
    }

    void createCharge(Token token) {
        // A null token ends the chain here.
        if (token == null) return;
        PaymentRequest req = new PaymentRequest();
        // The amount goes out in cents as a whole-number string: "12.50" gives 1250.0, so "1250";
        // "9.999" gives 999.9, which rounds to "1000".
        req.amount = String.valueOf(Math.round(Double.parseDouble(orderRequest.cost) * 100));
        req.currency = "usd";
        req.source = token.getId();
        req.description = getString(R.string.charge_for_unlock);
        paymentAPI.createCharge(req, new RouteListener<Charge>() {
            @Override
            public void onSuccess(Charge object) {
                // Only a non-null charge moves on to posting the order; a null one just hides the
                // progress dialog.
                if (object != null) {
                    createChargeSuccess(object.id);
                } else {
                    hideProgressDialog();
                }
            }
        });
    }

    void createChargeSuccess(String charge_id) {
        if (orderRequest == null) return;
        // The charge id and gateway name are added to the same order request received at launch
        // before it is posted.
        orderRequest.charge_id = charge_id;
        orderRequest.payment_gateway = "stripe";

        api.postOrder(orderRequest, new RouteListener<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse object) {
                hideProgressDialog();
                if (object != null && object.status) {
                    openOrderResult(object.message);
                } else if (object != null) {
                    showToast(object.message);
                } else {
                    showToast(R.string.oops_something_went_wrong);
                }
            }
        });
    }

    void openOrderResult(String message) {
        Navigator.openOrderResultScreen(this, message);
    }

    /**
     * months is 1-based; a year of 0 means the picker has not yet seeded these fields.
     */
    int days;
    int months;
    int year;

    @Click
    void tvDateClicked() {
        final Dialog dialog = new Dialog(this);
        // Must run before setContentView, because Android rejects window feature requests after
        // content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.calendar_dialog);
        TextView txtOk = dialog.findViewById(R.id.txt_ok);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime();
                dialog.cancel();
            }
        });

        TextView txtCancel = dialog.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        DatePicker datePicker = dialog.findViewById(R.id.datePicker);

        Calendar c = Calendar.getInstance();
        c.setTime(dateCurrent);

        // The picker starts at dateCurrent, and this activity receives its onDateChanged calls.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
        // Seeding on the first open means pressing OK without touching the picker still yields a
        // full date; the month is stored 1-based.
        if (year == 0) {
            months = c.get(Calendar.MONTH) + 1;
            year = c.get(Calendar.YEAR);
            this.days = c.get(Calendar.DAY_OF_MONTH);
        }
        dialog.show();
    }

    Date dateCurrent;

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        // DatePicker months are 0-based, so March arrives as 2 and is stored as 3.
        months = monthOfYear + 1;
        this.days = dayOfMonth;
    }

    /**
     * Converts the month back to 0-based for Calendar and shows the result as MM/yy; for example,
     * year 2027 with months 3 shows "03/27".
     */
    void setTime() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.MONTH, months - 1);

        dateCurrent = c.getTime();
        tvDate.setText(Util.dateToString(dateCurrent, "MM/yy"));
    }
}
