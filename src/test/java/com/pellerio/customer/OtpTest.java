/*
 * Covers the OTP step of sign-in, from the phone screen to the OTP screen with its resend
 * countdown of about a minute. It checks resending, and that a correct code leads through
 * MainActivity to Home with a stored token. Other tests feed bad phone numbers and codes, or make
 * the backend fail. They check that the user stays put, no loading dialog is left showing and no
 * activity is started. Countdown time is moved with idleFor on the main looper, while backend
 * replies are awaited with waitUntil or settle.
 */
package com.pellerio.customer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtpTest extends AppTestBase {

    /**
     * Ten digits, the form the phone check accepts; the refused inputs below are variations of it.
     */
    static final String PHONE = "9876543210";

    @Test
    public void countdownResendAndRightOtpSignsIn() throws Exception {
        // Grants location and sets a last known GPS position at LAT, LNG before launch, so any
        // location lookup during this flow finds a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        Activity login = launchApp();
        submit(login, R.id.editTextPhone, R.id.linearLayOutProceedPhone, PHONE);
        Activity otp = opened();
        assertTrue(otp instanceof OtpActivity);
        TextView countdown = otp.findViewById(R.id.textViewResendOtp), resend = otp.findViewById(R.id.resenOtpLbl);
        int left = secondsLeft(countdown);
        // A range allows for time that passes before the first read of the label.
        assertTrue(left >= 55 && left <= 60);
        assertFalse(resend.isShown());

        // Ten seconds of looper time should remove ten seconds, or eleven if a tick lands on the
        // boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(secondsLeft(countdown) >= left - 11 && secondsLeft(countdown) <= left - 10);
        assertFalse(resend.isShown());
        // Another 51 seconds, 61 in all, runs past the end of the countdown and shows the resend
        // link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(resend.isShown());

        // Resending must hide the link again, make the backend issue a different code and restart
        // the countdown near its top.
        String first = backend.sentOtp(PHONE);
        resend.performClick();
        waitUntil(() -> !resend.isShown());
        assertNotEquals(first, backend.sentOtp(PHONE));
        assertTrue(secondsLeft(countdown) >= 55);

        // MainActivity is started first; the settled screen is Home, and both the OTP and login
        // screens are finishing.
        submit(otp, R.id.editTextOTP, R.id.linearLayOutProceedOTP, backend.sentOtp(PHONE));
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(settle() instanceof HomeActivity);
        assertTrue(otp.isFinishing() && login.isFinishing());
        // The stored token must belong to this phone, checked through the profile API.
        String token = AppRetrofitInstance.pref.getString(AppCommon.app_token, "");
        assertEquals(PHONE, post("api/userprofile", "{}", token).get("user_phone_number").getAsString());
    }

    @Test
    public void phoneAndOtpChecksKeepTheUserThere() throws Exception {
        Activity login = launchApp();
        // Each input (empty, nine digits, country-code prefix, letters) is refused before any
        // request: no loading dialog, no new screen and no code sent for it.
        for (String phone : new String[]{"", "987654321", "+919876543210", "98765abcde"}) {
            submit(login, R.id.editTextPhone, R.id.linearLayOutProceedPhone, phone);
            assertFalse(loading());
            assertTrue(texts(login).contains("Invalid phone number"));
            assertNull(shadowOf(app).getNextStartedActivity());
            assertNull(backend.sentOtp(phone));
        }

        submit(login, R.id.editTextPhone, R.id.linearLayOutProceedPhone, PHONE);
        Activity otp = opened();
        String sent = backend.sentOtp(PHONE);
        // One digit short and padded with spaces, so it is refused locally and the loading dialog
        // never stays up.
        submit(otp, R.id.editTextOTP, R.id.linearLayOutProceedOTP, " " + sent.substring(1) + " ");
        assertFalse(loading());
        assertTrue(texts(otp).contains("Please enter valid OTP"));

        // Chooses a code that surely differs from the sent one, so the rejection comes from the
        // backend, not the local check.
        submit(otp, R.id.editTextOTP, R.id.linearLayOutProceedOTP, sent.equals("000000") ? "111111" : "000000");
        waitUntil(() -> texts(otp).contains("Invalid OTP"));
        assertFalse(otp.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", AppRetrofitInstance.pref.getString(AppCommon.app_token, ""));
    }

    @Test
    public void refusedVerifyAndResendShowAnErrorAndKeepTheUserThere() throws Exception {
        // Opens the OTP screen directly with the extras the phone screen would pass; timetocount
        // 1000 makes one second of looper time enough to reach the resend link.
        Activity otp = start(new Intent(app, OtpActivity.class).putExtra("phonenumber", PHONE).putExtra("timetocount", 1000));
        backendFails(500);
        submit(otp, R.id.editTextOTP, R.id.linearLayOutProceedOTP, "123456");
        settle();
        assertFalse(loading());
        assertTrue(texts(otp).contains("Some error occured , try again"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        otp.findViewById(R.id.resenOtpLbl).performClick();
        settle();
        assertFalse(loading());
        // After a failed resend the link stays visible, so the user can try again.
        assertTrue(otp.findViewById(R.id.resenOtpLbl).isShown());
        assertFalse(otp.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reads the seconds from the countdown label; any other label text fails the test and is used
     * as the failure message.
     */
    private static int secondsLeft(TextView countdown) {
        Matcher matcher = Pattern.compile("Resend OTP in (\\d+) sec").matcher(countdown.getText());
        assertTrue(countdown.getText().toString(), matcher.matches());
        return Integer.parseInt(matcher.group(1));
    }

    /**
     * Only the most recent dialog counts, and it counts as loading only while it is showing.
     */
    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Runs pending main-thread work once after the tap, so local validation results are visible
     * right away; network replies still need waitUntil or settle.
     */
    private void submit(Activity screen, int field, int proceed, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(proceed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until some activity has been started, then returns the screen that settle() gives
     * back.
     */
    private Activity opened() throws Exception {
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return settle();
    }
}
