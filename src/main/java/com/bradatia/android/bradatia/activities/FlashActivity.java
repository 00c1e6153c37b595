package com.bradatia.android.bradatia.activities;

import android.app.Activity;
import android.os.Handler;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.utils.Navigator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_flash)
public class FlashActivity extends Activity {

    @AfterViews
    void init() {
        // Opens the main screen after 2000 ms. The runnable still fires if the user leaves the
        // splash screen earlier.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Navigator.openMainScreen(FlashActivity.this);
            }
        }, 2000);
    }
}
