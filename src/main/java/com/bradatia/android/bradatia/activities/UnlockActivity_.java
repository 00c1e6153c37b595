/*
 * Hosts the main unlock form as a subclass of UnlockActivity, with its dependencies, views and
 * click handlers filled in. onCreate makes this activity's notifier current so that init_ can
 * register it and set sharedPreferences, api and paymentAPI before super.onCreate. It then
 * restores the previous notifier and inflates the unlock layout. Each setContentView overload
 * fires the notifier, and onViewChanged binds about three dozen view fields, attaches click
 * listeners that forward to UnlockActivity methods and finally runs init. The static intent
 * methods and IntentBuilder_ start the screen, returning results to the calling fragment or
 * activity when there is one.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public final class UnlockActivity_
        extends UnlockActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance, filled during init_ and fired by setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after super.onCreate. While this one is
        // current, the registerOnViewChangedListener call in init_ adds this activity to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Placed before super.onCreate so the injected helpers are usable throughout the parent's
        // onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation after restoring the notifier means onViewChanged, and with it init, runs once
        // the parent's onCreate has completed.
        setContentView(R.layout.activity_unlock);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return type lets onViewChanged cast each lookup. A missing id gives null,
        // and a wrong widget type throws at that cast.
        return ((T) (findViewById(id)));
    }

    /**
     * All three helpers are looked up with this activity as their context.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views must exist before the notifier fires, hence super first. Replacing the content
        // later repeats the whole binding and listener setup.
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
     * Each lookup is cast to the exact widget class the fields declare. If the layout changes a
     * widget's type, for example making llMep something other than a RelativeLayout, this method
     * throws a ClassCastException. A missing id only leaves the field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ivBanner = ((ImageView) hasViews.internalFindViewById(R.id.ivBanner));
        llModel = ((LinearLayout) hasViews.internalFindViewById(R.id.llModel));
        ll_paypal = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_paypal));
        ll_razorpay = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_razorpay));
        ll_both = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_both));
        ll_sms = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_sms));
        ll_whatsapp = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_whatsapp));
        ll_mobile = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_mobile));
        llMep = ((RelativeLayout) hasViews.internalFindViewById(R.id.llMep));
        llPrd = ((RelativeLayout) hasViews.internalFindViewById(R.id.llPrd));
        optional_notification = ((RelativeLayout) hasViews.internalFindViewById(R.id.optional_notification));
        // These three are bound as plain View, so any widget type in the layout is accepted.
        vModel = ((View) hasViews.internalFindViewById(R.id.vModel));
        panelPremiumService = ((View) hasViews.internalFindViewById(R.id.panelPremiumService));
        imgPremiumService = ((View) hasViews.internalFindViewById(R.id.imgPremiumService));
        btTrackNow = ((Button) hasViews.internalFindViewById(R.id.btTrackNow));
        edtImei = ((EditText) hasViews.internalFindViewById(R.id.edtImei));
        edtEmail = ((EditText) hasViews.internalFindViewById(R.id.edtEmail));
        edtPrd = ((EditText) hasViews.internalFindViewById(R.id.edtPrd));
        edtMep = ((EditText) hasViews.internalFindViewById(R.id.edtMep));
        ed_mobile_no = ((EditText) hasViews.internalFindViewById(R.id.ed_mobile_no));
        rd_paypal = ((RadioButton) hasViews.internalFindViewById(R.id.rd_paypal));
        rd_razorpay = ((RadioButton) hasViews.internalFindViewById(R.id.rd_razorpay));
        ch_sms = ((CheckBox) hasViews.internalFindViewById(R.id.ch_sms));
        ch_whatsapp = ((CheckBox) hasViews.internalFindViewById(R.id.ch_whatsapp));
        sp_drop_down = ((Spinner) hasViews.internalFindViewById(R.id.sp_drop_down));
        lbManufacturer = ((TextView) hasViews.internalFindViewById(R.id.lbManufacturer));
        lbNetWork = ((TextView) hasViews.internalFindViewById(R.id.lbNetWork));
        lbCountry = ((TextView) hasViews.internalFindViewById(R.id.lbCountry));
        lbDial = ((TextView) hasViews.internalFindViewById(R.id.lbDial));
        lbTimeDelivery = ((TextView) hasViews.internalFindViewById(R.id.lbTimeDelivery));
        lbPrice = ((TextView) hasViews.internalFindViewById(R.id.lbPrice));
        lbModel = ((TextView) hasViews.internalFindViewById(R.id.lbModel));
        lbDescription = ((TextView) hasViews.internalFindViewById(R.id.lbDescription));
        lbComment = ((TextView) hasViews.internalFindViewById(R.id.lbComment));
        // ivMep and ivPrd are kept only long enough to attach listeners and are not stored in
        // fields.
        View view_ivMep = hasViews.internalFindViewById(R.id.ivMep);
        View view_ivPrd = hasViews.internalFindViewById(R.id.ivPrd);
        // Each listener below is attached only to a view that was found. It calls the
        // UnlockActivity method named for that view on this instance.
        if (lbManufacturer!= null) {
            lbManufacturer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.lbManufacturerClicked();
                }

            }
            );
        }
        if (lbNetWork!= null) {
            lbNetWork.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.lbNetWorkClicked();
                }

            }
            );
        }
        if (lbCountry!= null) {
            lbCountry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.lbCountryClicked();
                }

            }
            );
        }
        // These handlers are methods with the same names as the layout fields they are attached
        // to, ll_paypal and ll_razorpay.
        if (ll_paypal!= null) {
            ll_paypal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.ll_paypal();
                }

            }
            );
        }
        if (ll_razorpay!= null) {
            ll_razorpay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.ll_razorpay();
                }

            }
            );
        }
        // ll_sms and ll_whatsapp forward to methods of the same names. The check boxes ch_sms and
        // ch_whatsapp get no listener here.
        if (ll_sms!= null) {
            ll_sms.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.ll_sms();
                }

            }
            );
        }
        if (ll_whatsapp!= null) {
            ll_whatsapp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.ll_whatsapp();
                }

            }
            );
        }
        if (btTrackNow!= null) {
            btTrackNow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.btTrackNowClicked();
                }

            }
            );
        }
        if (lbComment!= null) {
            lbComment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.lbCommentClicked();
                }

            }
            );
        }
        if (ivBanner!= null) {
            ivBanner.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.ivBannerClicked();
                }

            }
            );
        }
        // ivMep is attached from its local variable, while imgPremiumService uses its field.
        if (view_ivMep!= null) {
            view_ivMep.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.ivMepClicked();
                }

            }
            );
        }
        if (imgPremiumService!= null) {
            imgPremiumService.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.imgPremiumServiceClicked();
                }

            }
            );
        }
        // Also set from a local. ll_both, ll_mobile, optional_notification, the radio buttons, the
        // spinner and the edit texts get no click listener in this method.
        if (view_ivPrd!= null) {
            view_ivPrd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.ivPrdClicked();
                }

            }
            );
        }
        if (lbModel!= null) {
            lbModel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UnlockActivity_.this.lbModelClicked();
                }

            }
            );
        }
        // init is reached only after every field and listener above is in place.
        init();
        init();
    }

    /**
     * Stores the platform or support fragment that started the launch, so results go back to that
     * fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<UnlockActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, UnlockActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), UnlockActivity_.class);
            this.fragment = fragment;
        }

        /**
         * The support fragment's activity becomes the context passed to the base builder.
         */
        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UnlockActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * The order of preference is support fragment, then platform fragment, then an Activity
         * context via ActivityCompat. Any other context falls through to startActivity, which
         * cannot deliver a result, so requestCode has no effect there.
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
            // Returned so the caller can chain follow-up calls on the launching context.
            return new PostActivityStarter(context);
        }

    }

}
