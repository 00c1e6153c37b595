/*
 * Base for the app's Robolectric tests: each test gets a backend server started on port 8765
 * before it and stopped after it. RestAPI answers on background threads and posts to the main
 * looper, so a test cannot assert right after a click. waitFor instead spins the main looper every
 * 10 ms until a condition holds, failing after ten seconds. The other helpers, for following a
 * started activity, clicking, picking from list dialogs, typing and reading text, build on it.
 */
package com.bradatia.android.bradatia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatia.backend.BackendServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app in Robolectric against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() {
        BackendServer.start(8765);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds, while the server's answers come in. */
    public static void waitFor(BooleanSupplier condition) {
        // The ten-second deadline is checked before each spin, so a condition that never holds
        // fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs the tasks queued on the main looper, which is where RestAPI posts its
            // answers; the sleep gives the request threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** The screen that `from` opened, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        // Peeking leaves the intent queued, so the wait does not consume it;
        // getNextStartedActivity then removes it so a later call sees the next screen started.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start, resume and visible, so the new screen has its views and has
        // made its first calls.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // an unwired view; a missing id fails with NullPointerException.
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Clicks the view, then the item at index in the list dialog it opens. */
    public static void pick(Activity activity, int id, int index) {
        // The latest dialog is remembered so the wait can tell when a new one opens. The
        // comparison is by reference, so a click that shows no dialog times out.
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity, id);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Handles both the platform and the AndroidX AlertDialog; any other dialog type fails with
        // ClassCastException.
        ListView list = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
        // The index serves as both position and id, and the dialog's item listener receives it as
        // the chosen item.
        list.performItemClick(null, index, index);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // An absent view fails the assertion instead of reading as hidden.
        return view.getVisibility() == View.VISIBLE;
    }
}
