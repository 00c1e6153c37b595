/*
 * Robolectric test that starts the app the way the launcher would. It resolves the package's
 * launch intent, runs that activity, advances the main looper clock by two seconds, and expects
 * MainActivity_ to be started next. It then waits until the global setting has been fetched from
 * the local backend and prints the visible text of the main screen. Finally it clicks each of the
 * five menu buttons in turn and checks the screen each one opens.
 */
package com.bradatia.android.bradatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradatia.android.bradatia.activities.ContactActivity_;
import com.bradatia.android.bradatia.activities.FaqActivity_;
import com.bradatia.android.bradatia.activities.MainActivity_;
import com.bradatia.android.bradatia.activities.OrderStatusActivity_;
import com.bradatia.android.bradatia.activities.UnlockActivity_;
import com.bradatia.android.bradatia.activities.UnlockOtherActivity_;
import com.bradatia.android.bradatia.utils.Util;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

    @Test
    public void launcherSplashOpensMainScreenWhichLoadsSettingsAndOpensEachScreen() throws Exception {
        // Clears the cached setting so the wait below proves the main screen fetched it, rather
        // than seeing one left over from another test.
        Util.setGlobalSetting(null);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the paused main looper clock by two seconds so that work the launch screen
        // posts with up to that delay runs before next() looks for the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Activity main = next(splash);
        assertEquals(MainActivity_.class, main.getClass());
        waitFor(() -> Util.getGlobalSetting() != null);
        assertEquals("yes", Util.getGlobalSetting().show_failure_reason);
        assertNotNull(Util.getInstruction());
        StringBuilder screen = new StringBuilder("Main screen:\n");
        print(main.getWindow().getDecorView(), screen);
        System.out.print(screen);

        // buttons and screens are parallel arrays: buttons[i] must open screens[i]. next consumes
        // each started intent, so every pass through the loop sees only the screen its own click
        // opened.
        int[] buttons = {R.id.btUnlock, R.id.btUnlockOther, R.id.btOrderStatus, R.id.btFaq, R.id.btContact};
        Class<?>[] screens = {UnlockActivity_.class, UnlockOtherActivity_.class, OrderStatusActivity_.class,
                FaqActivity_.class, ContactActivity_.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i], next(main).getClass());
        }
    }

    /**
     * Depth-first dump of visible text; a hidden parent skips its whole subtree. Buttons and edit
     * fields are TextViews, so their text is listed too.
     */
    static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            out.append("  [").append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
