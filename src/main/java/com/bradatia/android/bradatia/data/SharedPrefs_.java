/*
 * Singleton subclass of SharedPrefs that keeps the application context and, on first creation,
 * copies it into the inherited context field.
 */
package com.bradatia.android.bradatia.data;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SharedPrefs_
        extends SharedPrefs {


    private Context context_;

    private SharedPrefs_(Context context) {
        context_ = context;
    }

    /**
     * Builds the instance on the first call only; later calls ignore their context argument. The
     * view-change notifier is cleared during construction and restored afterwards.
     */
    public static SharedPrefs_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SharedPrefs_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static SharedPrefs_ instance_;

    private void init_() {
        context = context_;
    }

}
