/*
 * Robolectric tests for the FAQ, contact and unlock-another-phone screens, run against the local
 * backend. They check that the FAQ request follows the default locale's language and shows a
 * server refusal as a toast, and that a failed call shows the generic error toast. The contact
 * form must be refused for a bad email, a missing field and a blank name, then sent, after which
 * its screen closes. An unlock for another phone with no model must post a free order carrying the
 * picked manufacturer, network and country.
 */
package com.bradatia.android.bradatia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradatia.android.bradatia.AppTest;
import com.bradatia.android.bradatia.R;
import com.bradatia.backend.BackendServer;
import com.google.gson.JsonObject;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FaqContactUnlockOtherTest extends AppTest {

    @Test
    public void faqShowsTheDevicesLanguageAndARefusalShowsTheServersMessage() {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity_.class).setup().get();
        waitFor(() -> text(faq, R.id.tvFaqContent).startsWith("How long does it take?"));
        // The default locale is German only for the second screen and is restored in finally so
        // later tests keep the original.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMAN);
        try {
            Robolectric.buildActivity(FaqActivity_.class).setup();
            waitForToast("No FAQ in language de");
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aFailedCallShowsSomethingWentWrong() {
        // With the backend stopped the connection fails, RestAPI hands null to the listener, and
        // the screen must show the generic toast.
        BackendServer.stop();
        FaqActivity faq = Robolectric.buildActivity(FaqActivity_.class).setup().get();
        waitForToast(faq.getString(R.string.oops_something_went_wrong));
    }

    @Test
    public void contactFormIsRefusedUntilCompleteThenSentAndClosed() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity_.class).setup().get();
        type(contact, R.id.edtName, "Jo");
        type(contact, R.id.edtEmail, "jo@example");
        type(contact, R.id.edtPhoneNumber, "5550100");
        type(contact, R.id.edtDescription, "Where is my code?");
        click(contact, R.id.btSubmit);
        waitForToast(contact.getString(R.string.txt_email_invaild));
        type(contact, R.id.edtEmail, "jo@example.com");
        click(contact, R.id.btSubmit);
        waitForToast(contact.getString(R.string.txt_input_missing));
        // Both refusals happen before any request, so the server must have recorded no contact
        // yet.
        assertTrue(BackendServer.contacts().isEmpty());

        type(contact, R.id.edtSubject, "Order #1");
        // A name of a single space gets past the earlier checks and is refused with the message
        // below, and the screen must stay open.
        type(contact, R.id.edtName, " ");
        click(contact, R.id.btSubmit);
        waitForToast("Name, email, subject and message are required");
        assertFalse(contact.isFinishing());
        type(contact, R.id.edtName, "Jo");
        click(contact, R.id.btSubmit);
        waitForToast("Thank you Jo, we will answer you at jo@example.com.");
        assertTrue(contact.isFinishing());
        assertEquals("Where is my code?", BackendServer.contacts().get(0).get("message").getAsString());
    }

    @Test
    public void unlockAnotherPhonePostsAFreeRequestForThePickedPhone() throws Exception {
        // Stopping the server first leaves the offline screen without lists; tapping its labels
        // must not crash, and click only asserts that a listener exists.
        BackendServer.stop();
        UnlockOtherActivity offline = Robolectric.buildActivity(UnlockOtherActivity_.class).setup().get();
        for (int label : new int[] {R.id.lbManufacturer, R.id.lbNetWork, R.id.lbCountry}) click(offline, label);
        // Restarts the backend through the same method @Before uses; @After stops it at the end.
        startBackend();
        UnlockOtherActivity other = Robolectric.buildActivity(UnlockOtherActivity_.class).setup().get();
        // The lists load asynchronously, so the test waits on the activity's fields directly
        // before typing.
        waitFor(() -> other.manufacturers != null && other.networks != null && other.countries != null);
        type(other, R.id.edtEmail, "jo@example.com");
        type(other, R.id.edtImei, UnlockTest.IMEI);
        click(other, R.id.btTrackNow);
        waitForToast("Choose a model, or a manufacturer, network and country");

        // These indices into the server's lists select Nokia as the manufacturer and Vodafone as
        // the network.
        pick(other, R.id.lbManufacturer, 2);
        pick(other, R.id.lbNetWork, 1);
        pick(other, R.id.lbCountry, 0);
        assertEquals("Nokia", text(other, R.id.lbManufacturer));
        click(other, R.id.btTrackNow);
        // The free order opens a result screen whose message reads FREE, and the server must have
        // stored cost 0 and is_paid 0.
        assertEquals("FREE", text(next(other), R.id.tvMessage));
        JsonObject order = BackendServer.orders().get(0);
        assertEquals("0", order.get("cost").getAsString());
        assertEquals("Vodafone", order.getAsJsonObject("network").get("title").getAsString());
        assertEquals(0, order.get("is_paid").getAsInt());
    }
}
