/*
 * Singleton bean that holds only the injected Android Context; no preference reads or writes
 * appear here.
 */
package com.bradatia.android.bradatia.data;

import android.content.Context;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean(scope = EBean.Scope.Singleton)
public class SharedPrefs {
    @RootContext
    Context context;
}
