/*
 * Checks that the app ends the session and returns to phone login when the backend refuses its
 * token. The first test refuses it at launch. The second refuses it after a backend restart, on
 * opening Search, Cart, Profile or an order's status. Each case follows started screens with
 * untilLogin until PhoneNumberActivity appears, then expects every stored preference to be gone.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionEndTest extends AppTestBase {

    @Test
    public void homeWithUnknownSessionClearsPreferencesAndOpensPhoneLogin() throws Exception {
        signIn("9000000011");
        // The token is swapped for one the backend never issued, while the rest of what signIn
        // stored stays, so the emptiness check below shows that launch cleared the preferences.
        AppRetrofitInstance.editor.putString(AppCommon.app_token, "no-such-session").apply();

        assertTrue(untilLogin(launchApp()) instanceof PhoneNumberActivity);
        assertTrue(AppRetrofitInstance.pref.getAll().isEmpty());
    }

    @Test
    public void searchCartProfileAndOrderStatusEndTheSessionOnRefusal() throws Exception {
        // These run in parallel with screens: clicking entry i must start screens[i]. The order
        // list is clicked through its first row.
        int[] entries = {R.id.linearLayOutSearch, R.id.relativeLayoutCartIcon, R.id.imageViewProfilePage, R.id.recyclerViewOrderStatus};
        Class<?>[] screens = {SearchActivity.class, CartActivity.class, MyProfileActivity.class, OrderStatusActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each round signs in again, because the previous round ended with every preference
            // cleared.
            String token = signIn("9000000012");
            // Placing an order gives the home screen's pending list a row to click for the order
            // status entry.
            placeOrder(token, saveAddress(token), "101");
            Activity home = launchApp();
            RecyclerView pending = home.findViewById(R.id.recyclerViewOrderStatus);
            waitUntil(() -> pending.getChildCount() > 0);
            // Called after home has loaded, so only the screen opened next meets the refusal of
            // the earlier sign-in.
            restartBackend(data -> { });

            View entry = home.findViewById(entries[i]);
            (entry == pending ? pending.getChildAt(0) : entry).performClick();
            // Peeking leaves the intent queued, so untilLogin and settle can still start that
            // screen.
            Intent opened = shadowOf(app).peekNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertTrue(untilLogin(settle()) instanceof PhoneNumberActivity);
            // Home stays open behind the login screen rather than finishing.
            assertFalse(home.isFinishing());
            assertTrue(screens[i].getSimpleName(), AppRetrofitInstance.pref.getAll().isEmpty());
        }
    }

    private Activity untilLogin(Activity screen) throws Exception {
        while (!(screen instanceof PhoneNumberActivity)) {
            // Each pass waits for the next started screen and settles it, stepping through any
            // screens that come before login.
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            screen = settle();
        }
        return screen;
    }
}
