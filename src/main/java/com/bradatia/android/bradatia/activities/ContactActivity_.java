/*
 * Subclasses ContactActivity to supply its preferences and API helpers, inflate activity_contact
 * and bind its form fields and submit button before handing control to init(). onCreate installs
 * this instance's notifier and runs init_, which registers the activity and fills
 * sharedPreferences, api and paymentAPI. It then sets the layout. Every setContentView variant
 * fires the notifier, which calls onViewChanged to look up the views. IntentBuilder_ builds the
 * Intent that launches this class.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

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

public final class ContactActivity_
        extends ContactActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only. onViewChanged runs only when a setContentView override
     * triggers this notifier, after init_ has registered the activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one, so the
        // registerOnViewChangedListener call in init_ attaches to it. The previous notifier is
        // restored after super.onCreate, so later registrations go back to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_contact);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong expected type shows up as a ClassCastException at the
        // caller's assignment, not here.
        return ((T) (findViewById(id)));
    }

    /**
     * Runs before super.onCreate, so the three helper fields are set before any inherited
     * lifecycle code or init() can read them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        sharedPreferences = SharedPrefs_.getInstance_(this);
        api = RestAPI_.getInstance_(this);
        paymentAPI = PaymentAPI_.getInstance_(this);
    }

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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when a lookup returns null because the layout lacks that id.
        // The submit listener below is attached only when its view exists.
        this.edtName = ((EditText) hasViews.internalFindViewById(R.id.edtName));
        this.edtEmail = ((EditText) hasViews.internalFindViewById(R.id.edtEmail));
        this.edtPhoneNumber = ((EditText) hasViews.internalFindViewById(R.id.edtPhoneNumber));
        this.edtSubject = ((EditText) hasViews.internalFindViewById(R.id.edtSubject));
        this.edtDescription = ((EditText) hasViews.internalFindViewById(R.id.edtDescription));
        this.svContent = ((ScrollView) hasViews.internalFindViewById(R.id.svContent));
        this.vKeyboard = ((View) hasViews.internalFindViewById(R.id.vKeyboard));
        View view_btSubmit = hasViews.internalFindViewById(R.id.btSubmit);
        if (view_btSubmit!= null) {
            view_btSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ContactActivity_.this.btSubmitClicked();
                }

            }
            );
        }
        // init() runs only after every field and the submit listener are in place, so it can use
        // them.
        init();
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<ContactActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, ContactActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context starts the screen with the request code so that a result can
            // come back. Any other context falls back to plain startActivity, and the request code
            // is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
