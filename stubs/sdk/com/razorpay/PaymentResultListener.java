// Stand-in for the Razorpay Android SDK's result listener (see Checkout.java).
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
