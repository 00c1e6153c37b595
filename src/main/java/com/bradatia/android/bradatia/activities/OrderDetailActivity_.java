/*
 * Subclasses OrderDetailActivity to supply its preferences and API helpers, inflate
 * activity_order_detail and bind its order labels, layouts and panels before calling init().
 * onCreate makes this instance's notifier current so that init_ can register the activity,
 * restores the old notifier after super.onCreate, and then sets the layout. Every setContentView
 * variant notifies, which runs onViewChanged. Clicks on btBack and lbIntrusion go to btBackClicked
 * and lbIntrusionClicked. IntentBuilder_ builds the launch Intent.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class OrderDetailActivity_
        extends OrderDetailActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It reaches onViewChanged only through the setContentView overrides,
     * after init_ has registered this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the same value can be put back
        // once super.onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to findViewById; a wrong expected type fails at the caller's cast.
        return ((T) (findViewById(id)));
    }

    /**
     * Runs before super.onCreate, so sharedPreferences, api and paymentAPI are set before any
     * inherited code or init() reads them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the content is set lets every lookup in onViewChanged find views from
        // the new layout.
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
        // All lookups run before any listener or init(), so init() finds each field set, or null
        // where the layout lacks that id.
        this.lbEmail = ((TextView) hasViews.internalFindViewById(R.id.lbEmail));
        this.lbStatus = ((TextView) hasViews.internalFindViewById(R.id.lbStatus));
        this.lbTime = ((TextView) hasViews.internalFindViewById(R.id.lbTime));
        this.lbPrice = ((TextView) hasViews.internalFindViewById(R.id.lbPrice));
        this.lbTimeDelivery = ((TextView) hasViews.internalFindViewById(R.id.lbTimeDelivery));
        this.lbImei = ((TextView) hasViews.internalFindViewById(R.id.lbImei));
        this.lbImeiService = ((TextView) hasViews.internalFindViewById(R.id.lbImeiService));
        this.lbImeiServiceType = ((TextView) hasViews.internalFindViewById(R.id.lbImeiServiceType));
        this.lbCountry = ((TextView) hasViews.internalFindViewById(R.id.lbCountry));
        this.lbManufacturer = ((TextView) hasViews.internalFindViewById(R.id.lbManufacturer));
        this.lbNetWork = ((TextView) hasViews.internalFindViewById(R.id.lbNetWork));
        this.lbPrd = ((TextView) hasViews.internalFindViewById(R.id.lbPrd));
        this.lbMep = ((TextView) hasViews.internalFindViewById(R.id.lbMep));
        this.lbUnlockCode = ((TextView) hasViews.internalFindViewById(R.id.lbUnlockCode));
        this.lbIntrusion = ((TextView) hasViews.internalFindViewById(R.id.lbIntrusion));
        // llPrd and llMep are cast to LinearLayout, so those ids must be of that type or a
        // ClassCastException follows. The v* and panel fields are plain Views and accept any view
        // type.
        this.llPrd = ((LinearLayout) hasViews.internalFindViewById(R.id.llPrd));
        this.llMep = ((LinearLayout) hasViews.internalFindViewById(R.id.llMep));
        this.vMep = ((View) hasViews.internalFindViewById(R.id.vMep));
        this.vPrd = ((View) hasViews.internalFindViewById(R.id.vPrd));
        this.panelNonImeiService = ((View) hasViews.internalFindViewById(R.id.panelNonImeiService));
        this.panelImeiService = ((View) hasViews.internalFindViewById(R.id.panelImeiService));
        this.panel_failure_reason = ((View) hasViews.internalFindViewById(R.id.panel_failure_reason));
        this.lbFailureReason = ((TextView) hasViews.internalFindViewById(R.id.lbFailureReason));
        this.tvUnlockCodeLabel = ((TextView) hasViews.internalFindViewById(R.id.tvUnlockCodeLabel));
        // btBack is kept local because only its click is used. lbIntrusion is a field that also
        // receives a click listener below.
        View view_btBack = hasViews.internalFindViewById(R.id.btBack);
        if (view_btBack!= null) {
            view_btBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailActivity_.this.btBackClicked();
                }

            }
            );
        }
        // The listener is attached only when lbIntrusion was found, so a layout without it leaves
        // the field null and unclickable.
        if (lbIntrusion!= null) {
            lbIntrusion.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailActivity_.this.lbIntrusionClicked();
                }

            }
            );
        }
        // init() runs last, after every field and both listeners are in place.
        init();
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<OrderDetailActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, OrderDetailActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context starts the screen with the request code so that a result can
            // come back. Any other context uses startActivity without it.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
