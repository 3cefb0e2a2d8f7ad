/*
 * Exercises referrals: the popup offered on the first Home load, and the referral page reached
 * from Home with its share intent. It also checks that the page's request is dropped when the page
 * is destroyed mid-load. Codes, counts and wallet amounts are read back through the
 * refer_page_details API for two signed-in users, one applying the other's code. The last test
 * points the app at a listening socket that never replies, so the request is surely in flight when
 * the page goes away.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReferralTest extends AppTestBase {

    @Test
    public void firstHomeLoadAsksForAReferralCodeAndTheBackendAppliesAFriendsCode() throws Exception {
        String token = signIn("9000000001");
        // A second account, whose code is entered and whose referral count is checked.
        String friend = tokenFor("9000000002");
        launchApp();
        Dialog popup = referralPopup();
        assertEquals("Have a referral code? Enter it to get Rs 25 in your wallet.",
                ((TextView) popup.findViewById(R.id.textViewMessage)).getText().toString());

        ((EditText) popup.findViewById(R.id.editTextReferelCode)).setText(referPage(friend).get("reffer_code").getAsString());
        // The code typed in is the friend's real one, read from the API.
        popup.findViewById(R.id.linerLayOutYes).performClick();
        waitUntil(() -> texts(popup.getWindow().getDecorView()).contains("Referral code applied, Rs 25 added to your wallet"));
        // Two seconds after the success message, the popup has closed by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(popup.isShowing());
        // The friend's count becomes 1 and the new user's wallet gets 25.
        assertEquals("1", referPage(friend).get("number_of_referal").getAsString());
        assertEquals("25", referPage(token).get("wallet_amount").getAsString());
    }

    @Test
    public void emptyCodeIsRefusedLocallyAndAnUnknownCodeKeepsThePopupOpen() throws Exception {
        String token = signIn("9000000001");
        launchApp();
        Dialog popup = referralPopup();
        EditText code = popup.findViewById(R.id.editTextReferelCode);

        // Blank spaces are refused on the device: the local message shows and the backend's
        // unknown-code message never does.
        code.setText("   ");
        popup.findViewById(R.id.linerLayOutYes).performClick();
        settle();
        String shown = texts(popup.getWindow().getDecorView());
        assertTrue(shown.contains("Please enter a valid code"));
        assertFalse(shown.contains("Unknown referral code"));

        code.setText("NOSUCHCODE");
        popup.findViewById(R.id.linerLayOutYes).performClick();
        waitUntil(() -> texts(popup.getWindow().getDecorView()).contains("Unknown referral code"));
        // Even three seconds after the unknown-code message the popup stays open, and the wallet
        // stays at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(popup.isShowing());
        assertEquals("0", referPage(token).get("wallet_amount").getAsString());
    }

    @Test
    public void referralEntryShowsCountAndWalletAndSharesTheInviteWithTheCode() throws Exception {
        String token = signIn("9000000001");
        String code = referPage(token).get("reffer_code").getAsString();
        // A second account applies this user's code through the API, so the page opens with one
        // referral.
        post("api/validate_referl_code", "{\"referelcode\":\"" + code + "\"}", tokenFor("9000000002"));
        Activity home = launchApp();

        home.findViewById(R.id.linearLayOutReferel).performClick();
        Activity page = settle();
        assertTrue(page instanceof AppRefferelActivity);
        assertEquals("1", ((TextView) page.findViewById(R.id.textViewNumberOfReffrel)).getText().toString());
        // The referrer's wallet shows ₹50, against the 25 credited to the user who applied a code.
        assertEquals("₹50", ((TextView) page.findViewById(R.id.textViewAmountInWallet)).getText().toString());
        assertTrue(texts(page).contains("When a friend signs up with your code you get Rs 50"));

        page.findViewById(R.id.buttonReferFriend).performClick();
        // Sharing must start a chooser that wraps a plain-text send intent, with text ending in
        // this user's code.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://pellerio.example/app\nOrder tasty food from Pellerio and get Rs 25 in your wallet with my code. \n CODE: " + code,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leavingTheReferralPageWhileItLoadsDropsTheRequest() throws Exception {
        signIn("9000000001");
        // Port 0 picks a free port, and a backlog of 1 is enough for the single connection the
        // page makes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Set before the page is built, so the page's request goes to this socket.
            System.setProperty("api.base.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            ActivityController<AppRefferelActivity> page = Robolectric.buildActivity(AppRefferelActivity.class).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            // accept() blocks until the page's request connects, which shows it is in flight.
            Socket request = silent.accept();
            // Read timeout of five seconds, so a connection the app never closes fails the read
            // below instead of hanging.
            request.setSoTimeout(5000);
            // Destroying the page mid-request must dismiss its loading dialog.
            page.pause().stop().destroy();
            assertFalse(loading.isShowing());
            // The read reaches end of stream only when the app closes the connection; otherwise it
            // times out with an exception.
            request.getInputStream().readAllBytes();
        }
    }

    private JsonObject referPage(String token) throws Exception {
        return post("api/refer_page_details", "{}", token).getAsJsonObject("response");
    }

    /**
     * Picks the showing dialog that holds the referral code field, so any other dialog is passed
     * over.
     */
    private static Dialog referralPopup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.editTextReferelCode) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no referral popup");
    }
}
