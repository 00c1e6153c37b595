/*
 * Supplies the single RestAPI used across the process. It is created on the first getInstance_
 * call with the application context, which init_ copies into RestAPI's context field.
 */
package com.bradatia.android.bradatia.route;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestAPI_
        extends RestAPI {


    private Context context_;

    private RestAPI_(Context context) {
        context_ = context;
    }

    public static RestAPI_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's, so an activity passed in is
            // not held for the life of the process.
            instance_ = new RestAPI_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static RestAPI_ instance_;

    private void init_() {
        context = context_;
    }

}
