// Stand-in for the Razorpay Android SDK (billing cannot be had here): every checkout answers
// cancelled to the activity's PaymentResultListener, unless a test's own call approves the next one.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;

    private static boolean approveNext;
    private static int payments;

    /** For tests only: the next checkout is approved. */
    public static void approveNextPayment() {
        approveNext = true;
    }

    public void open(Activity activity, JSONObject options) {
        final PaymentResultListener listener = (PaymentResultListener) activity;
        final boolean approved = approveNext;
        approveNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (approved) {
                    listener.onPaymentSuccess("pay_" + (++payments));
                } else {
                    listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled");
                }
            }
        });
    }
}
