/*
 * Shared base for the app's activities: it holds the injected API and preference beans and offers
 * helpers that subclasses call, such as a reusable progress dialog, toasts, network error
 * handling, keyboard hiding and a listener factory for order calls. A rating flow keeps its state
 * in the activity's own preferences. showPromptReminderRatingDialog limits itself to once per day,
 * counts how often it has been shown, and leads either to the contact screen or to a rating dialog
 * whose click is stored by onHandleDialogClick. A phone-state permission flow stores a
 * PermissionListener in setPermission, then checks, explains or requests the permission, and
 * reports only a grant back to that listener.
 */
package com.bradatia.android.bradatia.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.RatingDialog;
import com.bradatia.android.bradatia.data.SharedPrefs;
import com.bradatia.android.bradatia.model.response.ServiceResponse;
import com.bradatia.android.bradatia.route.PaymentAPI;
import com.bradatia.android.bradatia.route.RestAPI;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity
public class BaseActivity extends Activity {

    @Bean
    public RestAPI api;
    @Bean
    public SharedPrefs sharedPreferences;
    @Bean
    public PaymentAPI paymentAPI;

    /**
     * Number of times the satisfaction prompt has been shown. It is loaded from preferences in
     * showPromptReminderRatingDialog and read by showPopupRating, so it stays 0 until the prompt
     * has run in this activity instance.
     */
    int totalShowRatePopup = 0;
    /**
     * Preferences come from getPreferences, a file private to this activity class, so each
     * subclass keeps its own rate time, action and count. On first use the stored time defaults to
     * 0, so the day check passes at once.
     */
    public void showPromptReminderRatingDialog(){
        SharedPreferences settings = getPreferences(Activity.MODE_PRIVATE);
        long lastRateTime = settings.getLong(BaseActivity.LAST_RATE_TIME, 0);
        String lastAction = settings.getString(BaseActivity.LAST_RATE_ACTION, "later");
        totalShowRatePopup = settings.getInt(BaseActivity.TOTAL_SHOW_RATE_POPUP, 0);
        // A stored never or rated ends the flow for good; later, rate_now and any other stored
        // action keep it alive.
        if (lastAction.equals("never") || lastAction.equals("rated")) {
            return;
        }
        long timeNow = System.currentTimeMillis();
        // Example: after a prompt at time T, a call at T + 86,399,999 ms returns here, while a
        // call at T + 86,400,000 ms shows the prompt again.
        if (timeNow - lastRateTime < TIME_SHOW_RATING_AGAIN){
            return;
        }
        // The time and count are saved before the dialog appears, so dismissing it without
        // choosing still starts a new 24-hour wait; commit writes synchronously.
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(LAST_RATE_TIME, timeNow);
        totalShowRatePopup ++;
        editor.putInt(TOTAL_SHOW_RATE_POPUP, totalShowRatePopup);
        editor.commit();
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        // The positive button carries the R.string.no label and leads to adviseUs; the negative
        // button carries R.string.yes and opens the rating popup.
        builder.setMessage(R.string.are_you_satisfied_with_our)
                .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adviseUs();
                    }
                })
                .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPopupRating();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Asks for feedback and opens the contact screen on OK. Nothing is stored on this path, so the
     * prompt can return after the next 24 hours.
     */
    public void adviseUs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setMessage(R.string.please_advise_use_on)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openContactScreen();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showPopupRating(){
        RatingDialog dialog = new RatingDialog();
        dialog.setNoticeDialogListener(new RatingDialog.NoticeDialogListener() {
            @Override
            public void onDialogClick(View v) {
                onHandleDialogClick(v);
            }
        });
        dialog.show(getFragmentManager(), getString(R.string.rating));
        // The flag is passed after show; once the count reaches 3, which happens from the third
        // prompt on, true goes to hideRateButtonVisible.
        dialog.hideRateButtonVisible(totalShowRatePopup >= 3);

    }



    public void openContactScreen(){
        Navigator.openContactScreen(this);
    }

    /**
     * Maps the clicked button's id to an action string and opens the store first for rate now. It
     * then saves that action with the current time, which restarts the 24-hour wait. Only never
     * and rated stop future prompts, and an unknown id still overwrites both stored values.
     */
    public void onHandleDialogClick(View v) {
        String action = "";
        switch (v.getId()) {
            case R.id.btn_rate_now:
                rateNow();
                action = "rate_now";
                break;
            case R.id.btn_never:
                action = "never";
                break;
            case R.id.btn_already_rate:
                action = "rated";
                break;
            case R.id.btn_later:
                action = "later";
                break;
            default:
                break;
        }
        SharedPreferences settings = getPreferences(Activity.MODE_PRIVATE);
        long timeNow = System.currentTimeMillis();
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(LAST_RATE_TIME, timeNow);
        editor.putString(LAST_RATE_ACTION, action);
        editor.commit();
    }

    public void rateNow() {
        // Tries the store app's market scheme first; if no activity handles it, the same package
        // id is opened as a web page.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the store out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task entry.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Empty hook that runs after views are bound; ContactActivity and FaqActivity override it with
     * their own setup.
     */
    @AfterViews
    void init() {

    }

    /** The help, contact and FAQ links that the order screens share. */
    @Click
    void ivPrdClicked() {
        // The OK button has a null listener, so it only dismisses the dialog. AndroidAnnotations
        // binds this handler and the next two to views with the ids ivPrd, lbComment and ivBanner
        // when the layout has them.
        new AlertDialog.Builder(this).setMessage(R.string.prd_info).setPositiveButton(R.string.ok, null).show();
    }

    @Click
    void lbCommentClicked() {
        openContactScreen();
    }

    @Click
    void ivBannerClicked() {
        Navigator.openFaqScreen(this);
    }

    /**
     * androidx's UiThread only marks the method for lint checks and does not switch threads, so
     * callers must already be on the main thread.
     */
    @UiThread
    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Created once on first use and then reused for the activity's lifetime.
     */
    private ProgressDialog progressDialog;

    /**
     * Keys in the activity's preferences that the rating flow reads and writes.
     */
    public static final String LAST_RATE_ACTION = "LAST_RATE_ACTION";
    public static final String LAST_RATE_TIME = "LAST_RATE_TIME";
    public static final String TOTAL_SHOW_RATE_POPUP = "TOTAL_SHOW_RATE_POPUP";
    /**
     * 24 × 3,600 × 1,000 = 86,400,000 ms, computed in int arithmetic well below its limit and then
     * widened to long.
     */
    public static final long TIME_SHOW_RATING_AGAIN = 24 * 3600 * 1000; // 24 hours

    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // A BadTokenException, thrown when the activity's window is no longer valid, is
            // ignored so that a late call cannot crash the screen.
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {

            }
            progressDialog.setCancelable(true);
            // The background and the custom layout are set after show, because the dialog installs
            // its default content when it is first shown and would replace a layout set earlier.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progressdialog);
        }
        // On the first call the dialog is already showing at this point, so this show runs only on
        // later calls or when the first show failed.
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {

            }
        }
    }

    protected void hideProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden, so it can be called
        // on every result path.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int messageId) {
       Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the progress until an order call answers, then opens the order result screen with
     * resultMessage, or the server's message when it is null; a refusal shows the server's message.
     */
    <T extends ServiceResponse> RouteListener<T> orderResultListener(final String resultMessage) {
        // The progress dialog appears when the listener is created, before the call is made, and
        // the listener itself hides it only in onSuccess.
        showProgressDialog();
        return new RouteListener<T>() {
            @Override
            public void onSuccess(T object) {
                hideProgressDialog();
                if (object != null && object.status) {
                    Navigator.openOrderResultScreen(BaseActivity.this, resultMessage != null ? resultMessage : object.message);
                } else if (object != null) {
                    showToast(object.message);
                } else {
                    showToast(R.string.oops_something_went_wrong);
                }
            }
        };
    }

    public void showToastFailed(){
        Toast.makeText(this, R.string.something_was_wrong, Toast.LENGTH_SHORT).show();
    }


    /**
     * Always hides the progress first, but shows a toast only while the network is connected, so
     * offline failures are silent here. Example: an IOException with the message timeout shows the
     * errors_connection text, and any other exception with an empty message shows
     * errors_unexpected.
     */
    protected void handleErrors(Exception e) {
        hideProgressDialog();
        if (Util.isNetworkConnected(this)) {
            String unexpectedError = getString(R.string.errors_unexpected);
            String errorMessage = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : unexpectedError;
            errorMessage = e instanceof IOException ? getString(R.string.errors_connection) : errorMessage;
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PHONE_STATE = 0x01;

    /**
     * Below Android 6.0 the permission is granted at install time, so Util.getIMEI runs at once
     * and the listener is told true. From 6.0 on, a held permission notifies the listener.
     * Otherwise the rationale dialog or a direct request follows, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void checkForPhoneStatePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_PHONE_STATE)) {

                    // Show an explanation to the user; the permission is requested
                    // again once the user confirms the dialog.
                    showPermissionMessage();

                } else {

                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            REQUEST_PHONE_STATE);

                }
            } else {
                if (listener != null){
                    listener.onResultPermission(true);
                }
            }
        } else {
            Util.getIMEI(this);
            if (listener != null){
                listener.onResultPermission(true);
            }
        }
    }

    public void showPermissionMessage() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Read phone state");
        alert.setMessage(getString(R.string.txt_permission_message));
        // The request is made only when the user presses this button; closing the dialog any other
        // way leaves the listener without an answer.
        alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                ActivityCompat.requestPermissions(BaseActivity.this,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                REQUEST_PHONE_STATE);
            }
        });

        alert.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PHONE_STATE: {
                // A denial, or an empty result array as when the request is interrupted, calls
                // nothing, so listeners only ever receive true from this class.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Util.getIMEI(this);
                    if (listener != null){
                        listener.onResultPermission(true);
                    }
                }
                return;
            }
        }
    }

    public void setPermission(PermissionListener listener){
        // The listener is stored before the check because the check may call it synchronously when
        // the permission is already held.
        this.listener = listener;
        checkForPhoneStatePermission();
    }

    /**
     * Replaced on each setPermission call, which drops any earlier listener.
     */
    private PermissionListener listener;

    public interface PermissionListener{
        public void onResultPermission(boolean permission);
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        // Without a focused view there is no window token to target, so nothing happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public String getAndroidId(){
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(deviceId)){
            return deviceId;
        }
        // A fixed text is returned instead of a null or empty id, so callers always get a
        // non-empty string.
        return "Not found DeviceId";
    }

}
