// Stand-in for the PayPal Android SDK (billing cannot be had here): every payment answers
// cancelled, unless a test's own call approves the next one.
package com.paypal.android.sdk.payments;

import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;

public class PayPalPayment {
    public interface Callback {
        void onApproved(String paymentId);

        void onCancelled();
    }

    private static boolean approveNext;
    private static int payments;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription) {
    }

    /** For tests only: the next payment is approved. */
    public static void approveNextPayment() {
        approveNext = true;
    }

    public void pay(final Callback callback) {
        final boolean approved = approveNext;
        approveNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (approved) {
                    callback.onApproved("PAY-" + (++payments));
                } else {
                    callback.onCancelled();
                }
            }
        });
    }
}
