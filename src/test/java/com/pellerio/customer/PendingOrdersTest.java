/*
 * Checks the pending-order row on Home and its periodic refresh against a backend that polls every
 * 100 ms. Orders are placed directly through the API, and main-looper time is moved past Home's
 * initial delay before the row is expected to change. The tests cover a new order appearing, the
 * row emptying and polling stopping once the only order has advanced four steps, and no polling
 * when Home is paused before the first check. leaveHome pauses Home after every test that opened
 * it.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PendingOrdersTest extends AppTestBase {
    /**
     * Polling period in milliseconds; the fixed waits below last ten of these.
     */
    private static final long INTERVAL_MS = 100;
    /**
     * Set in fastPolling and used by placeOrder(String) for each order it saves.
     */
    private String token, address;
    private Activity home;

    /** The backend stand-in with its own data, but polling every INTERVAL_MS instead of every 5 s. */
    @Before
    public void fastPolling() throws Exception {
        restartBackend(data -> data.getAsJsonObject("polling").addProperty("interval", INTERVAL_MS));
        token = signIn("9000000001");
        address = saveAddress(token);
    }

    @After
    public void leaveHome() {
        // Pausing Home keeps its polling from carrying into the next test.
        if (home != null) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        }
    }

    @Test
    public void homeShowsPendingOrdersAndPollsForChanges() throws Exception {
        String total = placeOrder("101");
        home = launchApp();
        RecyclerView row = home.findViewById(R.id.recyclerViewOrderStatus);
        assertEquals(1, row.getChildCount());
        // The row shows the total from the cart API, prefixed with the rupee sign and a space.
        assertEquals("₹ " + total, ((TextView) row.getChildAt(0).findViewById(R.id.textViewOrderNumberHistory)).getText().toString());

        startPolling();
        String second = placeOrder("402");
        // The second order is placed after Home loaded, so only polling can bring in its row.
        waitUntil(() -> row.getChildCount() == 2);
        assertEquals("₹ " + second, ((TextView) row.getChildAt(1).findViewById(R.id.textViewOrderNumberHistory)).getText().toString());
    }

    @Test
    public void pollingEmptiesTheRowAndStopsOnceNothingIsPending() throws Exception {
        String order = placeOrder(token, address, "101").get("id").getAsString();
        home = launchApp();
        RecyclerView row = home.findViewById(R.id.recyclerViewOrderStatus);
        assertEquals(1, row.getChildCount());

        startPolling();
        // Four advances take the order out of the pending list, so the row empties.
        for (int step = 0; step < 4; step++) {
            backend.advanceOrder(order);
        }
        waitUntil(() -> row.getChildCount() == 0);
        // The new order goes in after the row empties. The looper then runs every half interval
        // for ten intervals, so a row still empty shows that polling stopped rather than lagging.
        placeOrder("402");
        long end = System.currentTimeMillis() + 10 * INTERVAL_MS;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(INTERVAL_MS / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void leavingHomeBeforeTheFirstCheckStartsNoPolling() throws Exception {
        placeOrder("101");
        home = launchApp();
        RecyclerView row = home.findViewById(R.id.recyclerViewOrderStatus);
        // Paused before the start delay has passed, so no status check is ever scheduled to run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);

        startPolling();
        placeOrder("402");
        long end = System.currentTimeMillis() + 10 * INTERVAL_MS;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(INTERVAL_MS / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, row.getChildCount());
    }

    /** Lets the delay Home waits before its first status check pass. */
    private void startPolling() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    private String addToCart(String product) throws Exception {
        // Adds one unit of the product and returns the cart id from the response.
        return post("api/update_cart_item", "{\"product_id\":\"" + product + "\",\"increment_status\":1}", token).get("id").getAsString();
    }

    /** Places a COD order of one product, as the user would on another phone, and returns its total. */
    private String placeOrder(String product) throws Exception {
        String cart = addToCart(product);
        // The total is read before save_order, while the cart still holds the item.
        String total = post("api/get_cart_details", "{}", token).get("total").getAsString();
        post("api/save_order", "{\"cartid\":\"" + cart + "\",\"user_delivery_address_id\":\"" + address
                + "\",\"payment_type\":\"COD\"}", token);
        return total;
    }
}
