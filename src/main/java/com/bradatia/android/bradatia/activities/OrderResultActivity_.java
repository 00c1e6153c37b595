/*
 * Subclasses OrderResultActivity to supply its preferences and API helpers, inflate
 * activity_order_result and bind its three text views before calling init(). onCreate makes this
 * instance's notifier current while init_ registers the activity, restores the old notifier after
 * super.onCreate, and then sets the layout. Every setContentView variant notifies, which runs
 * onViewChanged. IntentBuilder_ builds the launch Intent.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class OrderResultActivity_
        extends OrderResultActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it fires only from the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ must land on this notifier, so it is made current first. The
        // previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_order_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    /**
     * Runs before super.onCreate, so the inherited helper fields are ready before init().
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the content is set, so the view lookups succeed.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // lbGoToHome is also the click target for lbGoToHomeClicked. Its listener is attached only
        // if that id was found.
        this.lbGoToHome = ((TextView) hasViews.internalFindViewById(R.id.lbGoToHome));
        this.tvMessage = ((TextView) hasViews.internalFindViewById(R.id.tvMessage));
        this.tv_text_success = ((TextView) hasViews.internalFindViewById(R.id.tv_text_success));
        if (lbGoToHome!= null) {
            lbGoToHome.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderResultActivity_.this.lbGoToHomeClicked();
                }

            }
            );
        }
        // init() runs only after all three fields and the listener are set.
        init();
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrderResultActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, OrderResultActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With an Activity context the request code is passed; otherwise plain startActivity
            // is used and no result returns.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
