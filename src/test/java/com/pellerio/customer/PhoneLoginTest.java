/*
 * Covers the phone screen's request for an OTP. A padded number is sent trimmed, and the OTP
 * screen opens showing it. A failed reply, or one without a status, leaves the user on the phone
 * screen with an error and no loading dialog.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneLoginTest extends AppTestBase {

    @Test
    public void phoneNumberAsksForOtpAndOpensOtpScreen() throws Exception {
        Activity login = launchApp();
        ((EditText) login.findViewById(R.id.editTextPhone)).setText(" 9876543210 ");
        login.findViewById(R.id.linearLayOutProceedPhone).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Activity screen = settle();
        assertTrue(screen instanceof OtpActivity);
        assertNotNull(backend.sentOtp("9876543210"));
        assertEquals("We have send OTP to 9876543210", ((TextView) screen.findViewById(R.id.textViewOtpLbl)).getText().toString());
        assertTrue(texts(screen).contains("OTP sent to 9876543210"));
    }

    @Test
    public void refusedOrStatuslessOtpAnswerShowsErrorAndStays() throws Exception {
        Activity login = launchApp();
        backendFails(500);
        askForOtp(login);
        // HTTP 200 with a message and valid time but no status field must still count as a
        // failure.
        backendAnswers(200, "{\"message\":\"OTP sent\",\"validtime\":60000}");
        askForOtp(login);
    }

    private void askForOtp(Activity login) throws Exception {
        ((EditText) login.findViewById(R.id.editTextPhone)).setText("9876543210");
        login.findViewById(R.id.linearLayOutProceedPhone).performClick();
        settle();
        // settle() lets the reply arrive first, so the loading dialog must already be closed by
        // then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(login).contains("Error\n"));
        // Consuming the next started activity here also clears it before the second call.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
