/*
 * Subclasses UnlockOtherActivity to supply its preferences and API helpers, inflate
 * activity_unlock_other and bind its labels and inputs before calling init(). onCreate makes this
 * instance's notifier current so that init_ can register the activity, restores the old notifier
 * after super.onCreate, and then sets the layout. Every setContentView variant notifies, which
 * runs onViewChanged. Clicks on the country, manufacturer and network labels and on btTrackNow
 * each go to their own *Clicked method. IntentBuilder_ builds the launch Intent.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class UnlockOtherActivity_
        extends UnlockOtherActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onViewChanged is reached only through it, from the setContentView
     * overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this one is installed first. The previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_unlock_other);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to findViewById; the cast to T is unchecked.
        return ((T) (findViewById(id)));
    }

    /**
     * Runs before super.onCreate, so sharedPreferences, api and paymentAPI are set before
     * inherited code or init() uses them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notify follows the content change, so lookups see the new layout.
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
        // The five fields are assigned before any listener, so the null checks below test the
        // views just looked up. lbCountry, lbManufacturer and lbNetWork also serve as click
        // targets.
        this.lbCountry = ((TextView) hasViews.internalFindViewById(R.id.lbCountry));
        this.lbManufacturer = ((TextView) hasViews.internalFindViewById(R.id.lbManufacturer));
        this.lbNetWork = ((TextView) hasViews.internalFindViewById(R.id.lbNetWork));
        this.edtEmail = ((EditText) hasViews.internalFindViewById(R.id.edtEmail));
        this.edtImei = ((EditText) hasViews.internalFindViewById(R.id.edtImei));
        View view_btTrackNow = hasViews.internalFindViewById(R.id.btTrackNow);
        // A missing id leaves that view without a listener. Each click calls the matching *Clicked
        // method on this activity.
        if (lbManufacturer!= null) {
            lbManufacturer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockOtherActivity_.this.lbManufacturerClicked();
                }

            }
            );
        }
        if (lbNetWork!= null) {
            lbNetWork.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockOtherActivity_.this.lbNetWorkClicked();
                }

            }
            );
        }
        if (lbCountry!= null) {
            lbCountry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockOtherActivity_.this.lbCountryClicked();
                }

            }
            );
        }
        if (view_btTrackNow!= null) {
            view_btTrackNow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockOtherActivity_.this.btTrackNowClicked();
                }

            }
            );
        }
        // init() runs after every field and all four listeners are set.
        init();
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<UnlockOtherActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, UnlockOtherActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context starts the screen with the request code so that a result can
            // come back. Any other context uses plain startActivity, and the request code is
            // dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
