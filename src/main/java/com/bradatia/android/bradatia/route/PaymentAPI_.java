/*
 * Supplies the single PaymentAPI used across the process, bound to the application context. The
 * instance is created on the first getInstance_ call and its api field is filled from the RestAPI_
 * singleton, so both share one RestAPI.
 */
package com.bradatia.android.bradatia.route;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentAPI_
        extends PaymentAPI {


    private Context context_;

    private PaymentAPI_(Context context) {
        context_ = context;
    }

    public static PaymentAPI_ getInstance_(Context context) {
        if (instance_ == null) {
            // Detaches any current view-change notifier while the bean is built, so building it
            // registers nothing with that notifier; the old one is put back right after.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PaymentAPI_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static PaymentAPI_ instance_;

    /**
     * Must run before the instance is handed out, or createCharge would find api null.
     */
    private void init_() {
        api = RestAPI_.getInstance_(context_);
    }

}
