/*
 * Hosts the card payment screen as a subclass of StripePaymentActivity with the same setup pattern
 * as the other screens. The fields sharedPreferences, api and paymentAPI are set in init_ while
 * this activity's notifier is current, before super.onCreate. The payment layout is inflated after
 * the previous notifier is restored. That inflation triggers onViewChanged, which binds the card
 * entry fields, attaches listeners to the payment button and the date label, and then calls init.
 * IntentBuilder_ launches the screen from a Context or a Fragment.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.data.SharedPrefs_;
import com.bradatia.android.bradatia.route.PaymentAPI_;
import com.bradatia.android.bradatia.route.RestAPI_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StripePaymentActivity_
        extends StripePaymentActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that tells this activity when its content view is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier routes the registration in init_ to this instance, and the saved
        // one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires the notifier, so the card fields are bound only after the parent's
        // onCreate has run.
        setContentView(R.layout.activity_payment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id not in the current layout, and the unchecked cast defers any type
        // mismatch to the caller.
        return ((T) (findViewById(id)));
    }

    /**
     * Registers this activity as the listener and gets the shared-prefs, REST and payment helpers
     * for this context.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification follows super so the new views can already be found.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Each field ends up null if its id is missing. btPayment and tvDate get click handlers only
     * when present, while the edit texts and tvPriceText are bound without listeners.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        btPayment = ((Button) hasViews.internalFindViewById(R.id.btPayment));
        edtCardNumber = ((EditText) hasViews.internalFindViewById(R.id.edtCardNumber));
        edtCVC = ((EditText) hasViews.internalFindViewById(R.id.edtCVC));
        edtDate = ((EditText) hasViews.internalFindViewById(R.id.edtDate));
        tvDate = ((TextView) hasViews.internalFindViewById(R.id.tvDate));
        tvPriceText = ((TextView) hasViews.internalFindViewById(R.id.tvPriceText));
        if (btPayment!= null) {
            btPayment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StripePaymentActivity_.this.btPaymentClicked();
                }

            }
            );
        }
        if (tvDate!= null) {
            tvDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StripePaymentActivity_.this.tvDateClicked();
                }

            }
            );
        }
        // init follows the binding, so every view field it reads has already been assigned.
        init();
        init();
    }

    /**
     * Remembers the originating fragment so that a result returns to it rather than to its
     * activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<StripePaymentActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, StripePaymentActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), StripePaymentActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StripePaymentActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Falls back from support fragment to platform fragment to Activity context. A
         * non-Activity context can only start the activity without a result, so requestCode is
         * unused there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets the caller chain further calls on the launching context.
            return new PostActivityStarter(context);
        }

    }

}
