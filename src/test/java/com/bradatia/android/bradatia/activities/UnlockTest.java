/*
 * Tests the unlock order form: the IMEI read from the device, its lists and input checks, the
 * choice of payment gateway, and the order that reaches BackendServer. open grants
 * READ_PHONE_STATE and gives the shadow TelephonyManager an IMEI before the activity starts. It
 * then waits until the activity's data is loaded. fill picks the first entry of each list and
 * types an email. Checkout and PayPalPayment are expected to complete a payment only after their
 * approveNextPayment is called.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bradatia.android.bradatia.AppTest;
import com.bradatia.android.bradatia.R;
import com.bradatia.backend.BackendServer;
import com.google.gson.JsonObject;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.razorpay.Checkout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UnlockTest extends AppTest {
    /**
     * The value has 15 digits, the length the backend accepts. OrdersTest and StripePaymentTest
     * reuse it.
     */
    static final String IMEI = "356938035643809";

    UnlockActivity open() {
        // The permission and the IMEI must be in place before buildActivity, because edtImei is
        // expected to be filled from the device when the form starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(IMEI);
        UnlockActivity activity = Robolectric.buildActivity(UnlockActivity_.class).setup().get();
        // The lists are taken to be loaded once data is set. Picks made before that would find no
        // entries.
        waitFor(() -> activity.data != null);
        return activity;
    }

    /** Samsung, AT&T, United States, the Galaxy S8, an email and this device's IMEI. */
    UnlockActivity fill() {
        UnlockActivity activity = open();
        pick(activity, R.id.lbManufacturer, 0);
        pick(activity, R.id.lbNetWork, 0);
        pick(activity, R.id.lbCountry, 0);
        pick(activity, R.id.lbModel, 0);
        type(activity, R.id.edtEmail, "jo@example.com");
        return activity;
    }

    @Test
    public void razorpayPaidOrderReachesServerAtModelPriceAndEndsOnResult() throws Exception {
        UnlockActivity activity = fill();
        assertEquals(IMEI, text(activity, R.id.edtImei));
        assertEquals("$19.99", text(activity, R.id.lbPrice));
        // The chosen model shows no PRD field, unlike the manufacturer picked in
        // badInputIsRefusedWithItsMessage.
        assertFalse(shown(activity, R.id.llPrd));
        click(activity, R.id.ll_sms);
        // Choosing SMS reveals the mobile field. The number typed there is expected on the order
        // with "+1" before it.
        assertTrue(shown(activity, R.id.ll_mobile));
        type(activity, R.id.ed_mobile_no, "5550100");
        click(activity, R.id.ll_razorpay);
        // Approval must come before the tap, because the payment runs during that click.
        Checkout.approveNextPayment();
        click(activity, R.id.btTrackNow);

        OrderResultActivity result = next(activity);
        assertEquals("Your order #1 has been placed.", text(result, R.id.tvMessage));
        JsonObject order = BackendServer.orders().get(0);
        assertEquals("19.99", order.get("cost").getAsString());
        assertEquals("razorpay", order.get("payment_gateway").getAsString());
        assertEquals("+15550100", order.get("mobile").getAsString());
        assertEquals("sms", order.get("notification").getAsString());
    }

    @Test
    public void unpaidPaymentPostsNothingAndNoGatewayOpensCardScreen() throws Exception {
        UnlockActivity activity = fill();
        // Without approveNextPayment the PayPal payment stays incomplete, so the form shows a
        // toast and posts nothing.
        click(activity, R.id.ll_paypal);
        click(activity, R.id.btTrackNow);
        waitForToast(activity.getString(R.string.payment_not_completed));
        assertTrue(BackendServer.orders().isEmpty());

        // After a second click on ll_paypal, tracking opens the card screen instead. Its button
        // shows the same model price.
        click(activity, R.id.ll_paypal);
        click(activity, R.id.btTrackNow);
        StripePaymentActivity card = next(activity);
        assertEquals("Checkout $19.99", text(card, R.id.btPayment));
    }

    @Test
    public void badInputIsRefusedWithItsMessage() {
        UnlockActivity activity = fill();
        type(activity, R.id.edtEmail, "jo@");
        click(activity, R.id.btTrackNow);
        waitForToast(activity.getString(R.string.txt_email_invaild));
        type(activity, R.id.edtEmail, "jo@example.com");
        // This IMEI has 14 digits, one short.
        type(activity, R.id.edtImei, "35693803564380");
        click(activity, R.id.btTrackNow);
        waitForToast(activity.getString(R.string.txt_imei_invaild));

        type(activity, R.id.edtImei, IMEI);
        // Manufacturer 1 with its first model shows llPrd. Leaving the PRD empty must then give
        // input missing.
        pick(activity, R.id.lbManufacturer, 1);
        pick(activity, R.id.lbModel, 0);
        assertTrue(shown(activity, R.id.llPrd));
        click(activity, R.id.btTrackNow);
        waitForToast(activity.getString(R.string.txt_input_missing));
        assertTrue(BackendServer.orders().isEmpty());
    }

    @Test
    public void imeiServiceIsChosenFromTheListAndPaidWithPayPal() throws Exception {
        UnlockActivity activity = open();
        // Entry 1 of the premium service list opens the service screen. That service asks for a
        // PRD and a serial number, so leaving out the serial must be refused.
        pick(activity, R.id.imgPremiumService, 1);
        ServiceUnlockActivity service = next(activity);
        assertTrue(shown(service, R.id.panelPrd));
        assertTrue(shown(service, R.id.panelSerialNumber));
        type(service, R.id.edtEmail, "jo@example.com");
        type(service, R.id.edtImei, IMEI);
        type(service, R.id.edtPrd, "PRD123");
        click(service, R.id.btTrackNow);
        waitForToast(service.getString(R.string.txt_input_missing));

        type(service, R.id.edtSerialNumber, "C39XK0ABCD");
        PayPalPayment.approveNextPayment();
        click(service, R.id.btTrackNow);
        assertEquals("Your order #1 has been placed.", text(next(service), R.id.tvMessage));
        JsonObject order = BackendServer.orders().get(0);
        // The cost comes from the chosen service, not from a model.
        assertEquals("4.99", order.get("cost").getAsString());
        assertEquals("paypal", order.get("payment_gateway").getAsString());
    }
}
