/*
 * Contact form screen. The submit handler validates five fields and sends them to api.contact
 * behind the shared progress dialog; when an answer arrives it shows the server's message and
 * closes the screen if status is true. Separately, a global layout listener measures how much of
 * the root view is hidden, treats that as the soft keyboard, and shows the vKeyboard view while
 * the keyboard is open.
 */
package com.bradatia.android.bradatia.activities;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.request.ContactRequest;
import com.bradatia.android.bradatia.model.response.ServiceResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Util;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contact)
public class ContactActivity extends BaseActivity {

    String TAG = "ContactActivity";

    @ViewById
    EditText edtName,edtEmail, edtPhoneNumber, edtSubject, edtDescription;
    @ViewById
    ScrollView svContent;
    @ViewById
    View vKeyboard;

    @Override
    @AfterViews
    void init() {
        // Needs a RelativeLayout with id addresses_confirm_root_view in activity_contact, or
        // findViewById returns null and the listener setup fails. The listener runs on every
        // layout pass for the life of the screen.
        final RelativeLayout contentView = findViewById(R.id.addresses_confirm_root_view);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);

                int screenHeight = contentView.getRootView().getHeight();

                // Example: a root height of 2000 px with a visible frame ending at 1200 gives 800,
                // above the 300 px threshold, so the spacer shows. A frame ending at 1950 gives
                // 50, which is treated as system bars, so the spacer hides.
                int keypadHeight = screenHeight - r.bottom;

                Log.d(TAG, "keypadHeight = " + keypadHeight);

                if (keypadHeight > screenHeight * 0.15) {
                    Log.d(TAG, "keyboard is opened");
                    vKeyboard.setVisibility(View.VISIBLE);
                } else {
                    vKeyboard.setVisibility(View.GONE);
                }
            }
        });
    }

    @Click
    void btSubmitClicked(){
        // A validation failure shows its own toast and stops before any request is built.
        if (!regexInput()) return;

        ContactRequest request = new ContactRequest();
        request.name = edtName.getText().toString();
        request.email = edtEmail.getText().toString();
        request.phone = edtPhoneNumber.getText().toString();
        request.subject = edtSubject.getText().toString();
        request.message = edtDescription.getText().toString();

        // The keyboard is hidden before the progress shows. A null response hides the progress
        // with no message, and a false status shows the message but stays on the screen.
        hideKeyboard();
        showProgressDialog();
        api.contact(request, new RouteListener<ServiceResponse>() {
            @Override
            public void onSuccess(ServiceResponse response) {
                hideProgressDialog();
                if (response != null){
                    showToast(response.message);
                    if (response.status) onBackPressed();
                }
            }
        });
    }

    /**
     * The email format is checked before the empty check, so an invalid email reports the email
     * error even when other fields are blank. Whitespace-only text passes the empty check, because
     * TextUtils.isEmpty only rejects zero length.
     */
    boolean regexInput(){
        String name = edtName.getText().toString();
        String email = edtEmail.getText().toString();

        if (!Util.regexEmail(email)){
            showToast(getString(R.string.txt_email_invaild));
            return false;
        }

        String phoneNumber = edtPhoneNumber.getText().toString();
        String subject = edtSubject.getText().toString();
        String description = edtDescription.getText().toString();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(subject) || TextUtils.isEmpty(description)){
            showToast(getString(R.string.txt_input_missing));
            return false;
        }
        return true;
    }

}
