package com.pellerio.customer;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
}
