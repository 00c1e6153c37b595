/*
 * Tests the card payment screen, which is opened with an order request as JSON in the
 * Navigator.Payment extra. open fills a valid card number, expiry and CVC. refused breaks one
 * field at a time and then puts it back, so each check starts from an otherwise valid form. A
 * token is expected to be declined unless Stripe.approveNextToken was called first. Only after
 * approval are the charge and the order expected on BackendServer.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.DatePicker;

import com.bradatia.android.bradatia.AppTest;
import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.backend.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class StripePaymentTest extends AppTest {
    static final String CARD = "4242424242424242";

    StripePaymentActivity open() {
        OrderRequest request = new OrderRequest();
        request.email = "jo@example.com";
        request.imei = UnlockTest.IMEI;
        request.model_id = 1;
        // This cost gives the "$19.99" price text, and the 1999-cent charge in the approval test.
        request.cost = "19.99";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StripePaymentActivity_.class)
                .putExtra(Navigator.Payment, new Gson().toJson(request));
        StripePaymentActivity activity = Robolectric.buildActivity(StripePaymentActivity_.class, intent).setup().get();
        type(activity, R.id.edtCardNumber, CARD);
        type(activity, R.id.edtDate, "12/39");
        type(activity, R.id.edtCVC, "123");
        return activity;
    }

    void refused(StripePaymentActivity activity, int field, String value, String message) {
        // The valid text is kept so it can be typed back after the toast, and the next call then
        // tests only its own field.
        CharSequence kept = text(activity, field);
        type(activity, field, value);
        click(activity, R.id.btPayment);
        waitForToast(message);
        type(activity, field, kept.toString());
    }

    @Test
    public void badCardsAreRefusedAndAValidCardIsDeclinedByDefault() {
        StripePaymentActivity activity = open();
        assertEquals("A charge of $19.99 will be put on your card.", text(activity, R.id.tvPriceText));
        refused(activity, R.id.edtCardNumber, "", activity.getString(R.string.card_number_is_required));
        // Month 13 does not exist, and "1/39" has a one-digit month, so both count as an invalid
        // expiry.
        refused(activity, R.id.edtDate, "13/39", activity.getString(R.string.expire_data_is_invalid));
        refused(activity, R.id.edtDate, "1/39", activity.getString(R.string.expire_data_is_invalid));
        refused(activity, R.id.edtCVC, "", activity.getString(R.string.cvc_is_required));
        // This number differs from CARD only in the last digit, so it fails the Luhn check that
        // CARD passes.
        refused(activity, R.id.edtCardNumber, "4242424242424241", activity.getString(R.string.card_invalid));
        // These two pass the form's format checks but must still give card_invalid: an expiry
        // already past, and a CVC one digit short.
        refused(activity, R.id.edtDate, "01/20", activity.getString(R.string.card_invalid));
        refused(activity, R.id.edtCVC, "12", activity.getString(R.string.card_invalid));

        click(activity, R.id.btPayment);
        // Without an approved token the valid card is declined, and no order may reach the
        // backend.
        waitForToast("Your card was declined.");
        assertTrue(BackendServer.orders().isEmpty());
    }

    @Test
    public void approvedTokenIsChargedAndTheOrderPostedWithTheCharge() throws Exception {
        StripePaymentActivity activity = open();
        Stripe.approveNextToken();
        click(activity, R.id.btPayment);
        assertEquals("Your order #1 has been placed.", text(next(activity), R.id.tvMessage));
        JsonObject order = BackendServer.orders().get(0);
        assertEquals("ch_1", order.get("charge_id").getAsString());
        // $19.99 becomes 1999 cents as the charge amount. The first charge, ch_1, must be stored
        // on the order as charge_id.
        assertEquals(1999, BackendServer.charges().get(0).get("amount").getAsInt());
        assertEquals("stripe", order.get("payment_gateway").getAsString());
        // The order counts as paid because it carries a charge id.
        assertEquals(1, order.get("is_paid").getAsInt());
    }

    @Test
    public void calendarSetsTheDate() {
        StripePaymentActivity activity = open();
        click(activity, R.id.tvDate);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2031, 4, 20);
        assertTrue(dialog.findViewById(R.id.txt_ok).performClick());
        assertEquals("05/31", text(activity, R.id.tvDate));
    }
}
