/*
 * Shows a result message passed in the intent and a confirmation text rendered from HTML. A
 * message of exactly "FREE" also triggers the rating prompt after 2000 ms. The link text returns
 * to the main screen.
 */
package com.bradatia.android.bradatia.activities;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.utils.Navigator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_result)
public class OrderResultActivity extends BaseActivity {
    @ViewById
    TextView lbGoToHome;
    @ViewById
    TextView tvMessage;
    @ViewById
    TextView tv_text_success;
    String message;
    boolean bInit = false;

    @Override
    @AfterViews
    void init() {
        // Any later call returns, so the text setup and the delayed prompt are not repeated.
        if(bInit) {
            return;
        }
        bInit = true;
        message = getIntent().getStringExtra(Navigator.Message);
        tvMessage.setText(message);
        // A null or empty message, or any value other than "FREE", skips the prompt.
        if (!TextUtils.isEmpty(message) && message.equals("FREE")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPromptReminderRatingDialog();
                }
            }, 2000);

        }
        // Html.fromHtml turns the markup into styled text; the br tag becomes a line break.
        tv_text_success.setText(Html.fromHtml("You will receive order confirmation status updates and unlock code from out email address:<br> <span style=\"color:#45a843\">orders@shop.example</span> please make sure that this email is in your email safe list. Check your spam, junk, social and other email filters to make sure that your don’t miss important updates from us."));
    }

    @Click
    void lbGoToHomeClicked() {
        Navigator.openMainScreen(this);
    }
}
