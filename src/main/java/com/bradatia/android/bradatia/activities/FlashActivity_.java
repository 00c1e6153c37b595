/*
 * Subclasses FlashActivity to inflate activity_flash and call its init() once the view hierarchy
 * exists; it injects no fields and binds no views. onCreate installs its own notifier, registers
 * itself in init_, restores the previous notifier after super.onCreate and then sets the layout.
 * Each setContentView variant notifies, and that reaches onViewChanged. IntentBuilder_ builds the
 * launch Intent.
 */
package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.bradatia.android.bradatia.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FlashActivity_
        extends FlashActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The listener is already held by onViewChangedNotifier_, so restoring the previous
        // current notifier here does not stop setContentView from reaching onViewChanged.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_flash);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to findViewById; the generic return type is an unchecked cast.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notify comes after the content is set, so init() sees the new hierarchy.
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
        // Runs on every setContentView call, so setting a layout again would run init() again.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<FlashActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, FlashActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context gets a start that can return a result for requestCode; any other
            // context is started without one.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
