/*
 * Starts each of the app's screens from any Context. Data a screen needs goes into the intent as
 * an extra under one of the key constants. Objects go in as JSON strings made by Gson, and an int
 * goes in as an int; the receiving screen must read the same key with the same type.
 */
package com.bradatia.android.bradatia.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bradatia.android.bradatia.activities.ContactActivity_;
import com.bradatia.android.bradatia.activities.FaqActivity_;
import com.bradatia.android.bradatia.activities.MainActivity_;
import com.bradatia.android.bradatia.activities.OrderDetailActivity_;
import com.bradatia.android.bradatia.activities.OrderResultActivity_;
import com.bradatia.android.bradatia.activities.OrderStatusActivity_;
import com.bradatia.android.bradatia.activities.ServiceUnlockActivity_;
import com.bradatia.android.bradatia.activities.StripePaymentActivity_;
import com.bradatia.android.bradatia.activities.UnlockActivity_;
import com.bradatia.android.bradatia.activities.UnlockOtherActivity_;
import com.bradatia.android.bradatia.model.ImeiService;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.google.gson.Gson;

public class Navigator {
    /**
     * Keys for intent extras: the screen that reads an extra must use the same constant.
     */
    public static final String Payment = "Payment";
    public static final String OrderId = "OrderId";
    public static final String Message = "Message";
    public static final String Service = "Service";

    public static void openMainScreen(Context context) {
        // NEW_TASK together with CLEAR_TASK removes every activity in the task first, so the main
        // screen is left as the only one and Back leaves the app.
        MainActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
    }

    public static void openUnlockScreen(Context context) {
        UnlockActivity_.intent(context).start();
    }

    /**
     * Copies every key of extras into the intent when extras is given. With clearTop, any
     * activities above an existing UnlockOtherActivity are finished and that activity is reused;
     * false passes flag 0, which adds no flag.
     */
    public static void openUnlockOtherScreen(Context context, Bundle extras, boolean clearTop) {
        UnlockOtherActivity_.IntentBuilder_ builder = UnlockOtherActivity_.intent(context);
        if (extras != null) {
            builder.get().putExtras(extras);
        }
        builder.flags(clearTop ? Intent.FLAG_ACTIVITY_CLEAR_TOP : 0).start();
    }

    public static void openServiceUnlockScreen(Context context, ImeiService service) {
        // The service goes over as a JSON string under Service, so the receiver must parse it back
        // with Gson into ImeiService.
        ServiceUnlockActivity_.intent(context).extra(Service, new Gson().toJson(service)).start();
    }

    public static void openPaymentScreen(Context context, OrderRequest request) {
        // The request goes over as a JSON string under Payment, to be parsed back into an
        // OrderRequest.
        StripePaymentActivity_.intent(context).extra(Payment, new Gson().toJson(request)).start();
    }

    public static void openOrderResultScreen(Context context, String message) {
        OrderResultActivity_.intent(context).extra(Message, message).start();
    }

    public static void openOrderStatusScreen(Context context) {
        OrderStatusActivity_.intent(context).start();
    }

    public static void openOrderDetailScreen(Context context, int orderId) {
        // The id travels as an int extra under OrderId, so it must be read with an int getter.
        OrderDetailActivity_.intent(context).extra(OrderId, orderId).start();
    }

    public static void openFaqScreen(Context context) {
        FaqActivity_.intent(context).start();
    }

    public static void openContactScreen(Context context) {
        ContactActivity_.intent(context).start();
    }
}
