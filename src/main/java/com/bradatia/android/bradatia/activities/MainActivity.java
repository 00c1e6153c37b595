/*
 * Home screen that loads global settings once per instance unless they are already cached in Util,
 * and sends each of its five buttons to a screen through Navigator.
 */
package com.bradatia.android.bradatia.activities;

import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.model.response.DataResponse;
import com.bradatia.android.bradatia.service.RouteListener;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    /**
     * Set on the first attempt, so repeated init() calls on this instance issue at most one
     * request.
     */
    boolean bInit = false;

    @Override
    @AfterViews
    void init() {
        // Skips the request when Util already holds settings, such as on a later visit to this
        // screen.
        if (bInit || Util.getGlobalSetting() != null) {
            return;
        }
        bInit = true;
        api.getData(new RouteListener<DataResponse>() {
            @Override
            public void onSuccess(DataResponse object) {
                // A null response or null settings leaves the cache empty. bInit stays true, so
                // this instance does not retry.
                if (object != null && object.settings != null) {
                    Util.setGlobalSetting(object.settings);
                    Util.setInstruction(object.settings.unlock_instruction_url);
                }
            }
        });
    }

    @Click
    void btUnlockClicked() {
        Navigator.openUnlockScreen(this);
    }

    @Click
    void btUnlockOtherClicked() {
        Navigator.openUnlockOtherScreen(this, null, false);
    }

    @Click
    void btOrderStatusClicked() {
        Navigator.openOrderStatusScreen(this);
    }

    @Click
    void btFaqClicked() {
        Navigator.openFaqScreen(this);
    }

    @Click
    void btContactClicked() {
        Navigator.openContactScreen(this);
    }
}
