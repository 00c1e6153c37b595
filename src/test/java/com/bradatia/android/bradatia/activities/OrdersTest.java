/*
 * Drives the order tracking, order detail and order result screens under Robolectric against
 * BackendServer, and checks what they show, what they store and which screen they open next.
 * placeOrder creates orders through the app's own RestAPI, and the tests expect them to get ids 1,
 * 2, 3 in the order they are placed. openDetail starts a detail screen for an id and returns once
 * its email label has text, which the tests take as the sign that the order has loaded.
 * answerPrompt and ratingDialog serve the rating test. That test's steps share one result screen
 * and its private SharedPreferences, so their order matters.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bradatia.android.bradatia.AppTest;
import com.bradatia.android.bradatia.R;
import com.bradatia.android.bradatia.RatingDialog;
import com.bradatia.android.bradatia.model.request.OrderRequest;
import com.bradatia.android.bradatia.model.response.product.Setting;
import com.bradatia.android.bradatia.route.RestAPI_;
import com.bradatia.android.bradatia.utils.Navigator;
import com.bradatia.android.bradatia.utils.Util;
import com.bradatia.backend.BackendServer;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class OrdersTest extends AppTest {

    /** A paid Nokia 6 order (it needs a MEP), placed through the app's API. */
    static void placeOrder(String email) {
        OrderRequest request = new OrderRequest();
        request.email = email;
        request.imei = UnlockTest.IMEI;
        request.model_id = 4;
        request.mep = "MEP-1";
        request.network_id = 2;
        request.country_id = 3;
        request.payment_id = "PAY-1";
        // A lambda cannot assign a local variable, so the flag lives in a one-element array.
        // waitFor then holds the test until the postOrder reply arrives, so the order exists on
        // the backend before the caller goes on.
        boolean[] done = {false};
        RestAPI_.getInstance_(RuntimeEnvironment.getApplication()).postOrder(request, object -> done[0] = true);
        waitFor(() -> done[0]);
    }

    static OrderDetailActivity openDetail(int orderId, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity_.class)
                .putExtra(Navigator.OrderId, orderId).putExtra("type", type);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity_.class, intent).setup().get();
        // Returning earlier would let callers read labels the loaded order has not filled yet.
        waitFor(() -> !text(activity, R.id.lbEmail).isEmpty());
        return activity;
    }

    @Test
    public void statusListsAnEmailsOrdersNewestFirstAndARowOpensItsDetail() throws Exception {
        // Orders 1 and 3 belong to jo and order 2 to al, so the email filter must drop the middle
        // one.
        placeOrder("jo@example.com");
        placeOrder("al@example.com");
        placeOrder("jo@example.com");
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity_.class).setup().get();
        // "jo@" has no domain, so the screen must refuse it with a toast and leave the table
        // hidden.
        type(status, R.id.edtEmail, "jo@");
        click(status, R.id.btTrackNow);
        waitForToast(status.getString(R.string.txt_email_invaild));
        assertFalse(shown(status, R.id.llTable));

        type(status, R.id.edtEmail, "jo@example.com");
        click(status, R.id.btTrackNow);
        waitFor(() -> shown(status, R.id.llTable));
        ListView list = status.findViewById(R.id.lvOrder);
        assertEquals(2, list.getAdapter().getCount());
        // BackendServer lists jo's orders in the order they were stored, 1 then 3. Id 3 at
        // position 0 therefore shows that the screen put the newest first, and position 1 must
        // open order 1.
        assertEquals(3, status.orders.get(0).id);
        list.performItemClick(null, 1, 1);

        OrderDetailActivity detail = next(status);
        waitFor(() -> !text(detail, R.id.lbEmail).isEmpty());
        assertEquals(1, detail.orderId);
        // These values come from model 4 of the catalogue. llMep is shown because the order
        // carries a MEP, llPrd is hidden because it has no PRD, and a pending order has no failure
        // panel.
        assertEquals("Nokia", text(detail, R.id.lbManufacturer));
        assertEquals("9.99", text(detail, R.id.lbPrice));
        assertEquals("MEP-1", text(detail, R.id.lbMep));
        assertTrue(shown(detail, R.id.llMep));
        assertFalse(shown(detail, R.id.llPrd));
        assertFalse(shown(detail, R.id.panel_failure_reason));
    }

    @Test
    public void failedOrderShowsTheReasonOnlyByTheSettingAndItsPromptRetries() throws Exception {
        placeOrder("jo@example.com");
        // setOrderStatus edits the stored order in place, so the detail fetched next reports it as
        // failed with this reason.
        BackendServer.setOrderStatus(1, "failed", "The IMEI is blacklisted");
        Setting setting = new Setting();
        // With "no" the reason stays hidden even though the order has one. The same Setting object
        // is then switched to "yes" with no second setGlobalSetting call.
        setting.show_failure_reason = "no";
        Util.setGlobalSetting(setting);
        assertFalse(shown(openDetail(1, null), R.id.panel_failure_reason));

        setting.show_failure_reason = "yes";
        OrderDetailActivity detail = openDetail(1, "push_notification");
        assertTrue(shown(detail, R.id.panel_failure_reason));
        assertEquals("The IMEI is blacklisted", text(detail, R.id.lbFailureReason));
        // Idling the main looper for 8 seconds runs delayed work, after which the retry prompt is
        // expected to be the newest alert dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We could not unlock your phone. Would you like to try again?",
                shadowOf(prompt).getMessage().toString());
        // performClick returns true only when the button has a click listener, so this asserts
        // that the positive button acts.
        assertTrue(prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    @Test
    public void unpaidFailedOrderFromANotificationOffersToRetryOnTheUnlockAnotherPhoneScreen() throws Exception {
        placeOrder("jo@example.com");
        // orders() copies the list but not its JsonObjects, so setting is_paid on the first
        // element marks the stored order itself as unpaid.
        BackendServer.orders().get(0).addProperty("is_paid", 0);
        BackendServer.setOrderStatus(1, "failed", null);
        OrderDetailActivity detail = openDetail(1, "push_notification");
        // For an unpaid failed order opened from a notification, the negative button must lead to
        // the unlock-another-phone screen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
        assertEquals(UnlockOtherActivity_.class, next(detail).getClass());
    }

    static void answerPrompt(int button) {
        // The first idle lets a queued prompt appear before its button is read. The second runs
        // what the click started, such as adding the rating dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RatingDialog ratingDialog(Activity activity) {
        // The dialog is looked up by the text of R.string.rating as its fragment tag. If no
        // fragment has that tag the cast gives null, and callers calling getView would throw.
        return (RatingDialog) activity.getFragmentManager().findFragmentByTag(activity.getString(R.string.rating));
    }

    @Test
    public void freeResultPromptsForRatingAndEachChoiceIsRemembered() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderResultActivity_.class)
                .putExtra(Navigator.Message, "FREE");
        OrderResultActivity result = Robolectric.buildActivity(OrderResultActivity_.class, intent).setup().get();
        assertEquals("FREE", text(result, R.id.tvMessage));
        // Two seconds of idle time let the delayed rating prompt appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        answerPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ratingDialog(result).getView().findViewById(R.id.btn_later).performClick());
        SharedPreferences preferences = result.getPreferences(Activity.MODE_PRIVATE);
        // Answering no and then Later must store "later" as LAST_RATE_ACTION in the activity's
        // private preferences.
        assertEquals("later", preferences.getString(BaseActivity.LAST_RATE_ACTION, null));

        // A LAST_RATE_TIME of 0 makes the last rating look long past, so the reminder is due
        // again. With TOTAL_SHOW_RATE_POPUP at 2, the next rating dialog is expected to hide Rate
        // now.
        preferences.edit().putLong(BaseActivity.LAST_RATE_TIME, 0).putInt(BaseActivity.TOTAL_SHOW_RATE_POPUP, 2).commit();
        result.showPromptReminderRatingDialog();
        answerPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.GONE, ratingDialog(result).getView().findViewById(R.id.btn_rate_now).getVisibility());
        assertTrue(ratingDialog(result).getView().findViewById(R.id.btn_never).performClick());
        assertEquals("never", preferences.getString(BaseActivity.LAST_RATE_ACTION, null));

        preferences.edit().putLong(BaseActivity.LAST_RATE_TIME, 0).commit();
        // With "never" stored, even a last rate time of 0 must bring up no dialog, so the newest
        // dialog is still the same object.
        Dialog last = ShadowDialog.getLatestDialog();
        result.showPromptReminderRatingDialog();
        assertSame(last, ShadowDialog.getLatestDialog());

        // Cleared preferences make the user new again, and yes to both prompts must open the
        // contact screen.
        preferences.edit().clear().commit();
        result.showPromptReminderRatingDialog();
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        assertEquals(ContactActivity_.class, next(result).getClass());
    }
}
