/*
 * Places two orders and advances the first one step, then opens the profile from Home. It checks
 * the phone number, the app version, and both orders with their status, newest first. Tapping the
 * second history row must open the status screen for the first order.
 */
package com.pellerio.customer;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTestBase {

    @Test
    public void profileIconShowsPhoneVersionAndHistoryAndARowOpensThatOrder() throws Exception {
        String token = signIn("9000000001");
        String address = saveAddress(token);
        JsonObject first = placeOrder(token, address, "101");
        JsonObject second = placeOrder(token, address, "402");
        backend.advanceOrder(first.get("id").getAsString());
        Activity home = launchApp();

        home.findViewById(R.id.imageViewProfilePage).performClick();
        Activity profile = settle();
        assertTrue(profile instanceof MyProfileActivity);
        String shown = texts(profile);
        // The order number is the second space-separated word of the save_order message.
        String firstNumber = first.get("message").getAsString().split(" ")[1];
        String secondNumber = second.get("message").getAsString().split(" ")[1];
        for (String text : new String[]{"9000000001", "Version: 1.0", "Order no: #" + secondNumber, "Status: Order placed",
                "Order no: #" + firstNumber, "Status: Accepted"}) {
            assertTrue(text, shown.contains(text + "\n"));
        }
        // The later order must be listed above the earlier one.
        assertTrue(shown.indexOf(secondNumber) < shown.indexOf(firstNumber));

        RecyclerView history = profile.findViewById(R.id.recyclerViewOrderHistory);
        // Row 1 is the earlier order because the list is newest first.
        history.getChildAt(1).performClick();
        Activity status = settle();
        assertTrue(status instanceof OrderStatusActivity);
        assertEquals(first.get("id").getAsString(), status.getIntent().getStringExtra("id"));
        assertTrue(texts(status).contains(firstNumber));
    }
}
