/*
 * Subclasses MainActivity to supply its preferences and API helpers, inflate activity_main and
 * bind its five buttons before calling init(). onCreate makes this instance's notifier current,
 * lets init_ register the activity and fill sharedPreferences, api and paymentAPI, restores the
 * previous notifier after super.onCreate and then sets the layout. Every setContentView variant
 * fires the notifier, which runs onViewChanged. IntentBuilder_ builds the Intent that opens this
 * screen.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class MainActivity_
        extends MainActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its only registered listener. It fires only from the setContentView
     * overrides below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so that the registration lands here. The
        // old notifier comes back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to findViewById; the cast to T is unchecked.
        return ((T) (findViewById(id)));
    }

    /**
     * Runs before super.onCreate, so api is set before MainActivity.init() can use it to fetch
     * settings.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies after the content is set, so the lookups in
        // onViewChanged see the new hierarchy.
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
        // All five buttons are looked up first. A missing id yields null, and that button simply
        // gets no listener.
        View view_btUnlock = hasViews.internalFindViewById(R.id.btUnlock);
        View view_btUnlockOther = hasViews.internalFindViewById(R.id.btUnlockOther);
        View view_btOrderStatus = hasViews.internalFindViewById(R.id.btOrderStatus);
        View view_btFaq = hasViews.internalFindViewById(R.id.btFaq);
        View view_btContact = hasViews.internalFindViewById(R.id.btContact);
        if (view_btUnlock!= null) {
            view_btUnlock.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.btUnlockClicked();
                }

            }
            );
        }
        if (view_btUnlockOther!= null) {
            view_btUnlockOther.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.btUnlockOtherClicked();
                }

            }
            );
        }
        if (view_btOrderStatus!= null) {
            view_btOrderStatus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.btOrderStatusClicked();
                }

            }
            );
        }
        if (view_btFaq!= null) {
            view_btFaq.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.btFaqClicked();
                }

            }
            );
        }
        if (view_btContact!= null) {
            view_btContact.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.btContactClicked();
                }

            }
            );
        }
        // The first call starts the settings fetch. The second returns at once because bInit is
        // already true, or because settings are already cached.
        init();
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With an Activity context the request code is passed, so a result can return.
            // Otherwise plain startActivity is used and the request code is ignored.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
