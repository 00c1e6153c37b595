/*
 * Hosts the service unlock screen as a concrete subclass of ServiceUnlockActivity that fills in
 * its dependencies, views and click handlers, and adds a way to launch it. onCreate makes this
 * activity's own notifier current, so that init_ can register the activity as a listener and set
 * sharedPreferences, api and paymentAPI before super.onCreate runs. It then restores the previous
 * notifier and inflates the layout. Every setContentView overload fires the notifier, which calls
 * onViewChanged; that method binds the view fields, attaches click listeners and runs init. The
 * static intent methods return an IntentBuilder_ that starts this activity from a Context or from
 * either kind of Fragment.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class ServiceUnlockActivity_
        extends ServiceUnlockActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while this notifier is current. Each activity instance has
     * its own, so a content change only reaches what was registered for this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. It is kept here and put
        // back once super.onCreate returns, so only registrations made during setup land in this
        // activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the three dependency fields are already set while the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout inflation comes last. The overload below fires the notifier, so views are bound
        // and init runs only after super.onCreate has finished.
        setContentView(R.layout.activity_service_unlock);
    }

    /**
     * The cast is unchecked. A missing id yields null, and a view of another type fails at the
     * caller's own cast, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

    /**
     * super runs first so the views exist before listeners look them up. Calling any overload
     * again rebinds every field and re-attaches every listener.
     */
    @Override
    public void setContentView(int layoutResID) {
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
     * A view absent from the layout leaves its field null, and each listener below is attached
     * only when its view was found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.lbImei = ((TextView) hasViews.internalFindViewById(R.id.lbImei));
        this.lbPrice = ((TextView) hasViews.internalFindViewById(R.id.lbPrice));
        this.lbTimeDelivery = ((TextView) hasViews.internalFindViewById(R.id.lbTimeDelivery));
        this.lbDescription = ((TextView) hasViews.internalFindViewById(R.id.lbDescription));
        this.lbComment = ((TextView) hasViews.internalFindViewById(R.id.lbComment));
        this.lbDial = ((TextView) hasViews.internalFindViewById(R.id.lbDial));
        this.ivBanner = ((ImageView) hasViews.internalFindViewById(R.id.ivBanner));
        this.edtImei = ((EditText) hasViews.internalFindViewById(R.id.edtImei));
        this.edtEmail = ((EditText) hasViews.internalFindViewById(R.id.edtEmail));
        this.edtPrd = ((EditText) hasViews.internalFindViewById(R.id.edtPrd));
        this.edtSerialNumber = ((EditText) hasViews.internalFindViewById(R.id.edtSerialNumber));
        this.panelPrd = ((View) hasViews.internalFindViewById(R.id.panelPrd));
        this.panelSerialNumber = ((View) hasViews.internalFindViewById(R.id.panelSerialNumber));
        // These two views are needed only to attach listeners, so they go into locals instead of
        // fields.
        View view_ivPrd = hasViews.internalFindViewById(R.id.ivPrd);
        View view_btTrackNow = hasViews.internalFindViewById(R.id.btTrackNow);
        if (view_ivPrd!= null) {
            view_ivPrd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ServiceUnlockActivity_.this.ivPrdClicked();
                }

            }
            );
        }
        if (lbComment!= null) {
            lbComment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ServiceUnlockActivity_.this.lbCommentClicked();
                }

            }
            );
        }
        if (ivBanner!= null) {
            ivBanner.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ServiceUnlockActivity_.this.ivBannerClicked();
                }

            }
            );
        }
        if (view_btTrackNow!= null) {
            view_btTrackNow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ServiceUnlockActivity_.this.btTrackNowClicked();
                }

            }
            );
        }
        // Runs after every field above has been bound.
        init();
        init();
    }

    /**
     * Records which kind of fragment, if any, asked for the launch, so that startForResult can
     * send the result back to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ServiceUnlockActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, ServiceUnlockActivity_.class);
        }

        /**
         * The fragment's activity serves as the launching context.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceUnlockActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ServiceUnlockActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, platform fragment, an Activity
         * context through ActivityCompat, and otherwise a plain startActivity. In the last case
         * requestCode is dropped, because only an Activity can receive a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context so the caller can chain follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

    }

}
