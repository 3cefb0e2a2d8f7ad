/*
 * Drives the order status screen against a backend whose polling settings are rewritten before
 * each test, so status changes reach the screen within a fraction of a second. Each test signs in,
 * saves an address and places one order, then moves it forward with backend.advanceOrder. It opens
 * the screen from the Home list or the profile history and watches which timeline steps turn
 * active. Reviews are checked through the screen and through the order status API. The last two
 * tests check that polling stops after delivery and follows the screen's lifecycle.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderStatusTest extends AppTestBase {
    /**
     * Set by orderAtStep and read by order(), so any test that calls order() must first go through
     * orderAtStep.
     */
    private String token;

    /** The same backend, answering with a polling interval of 200 ms from the start. */
    @Before
    public void quickPolling() throws Exception {
        restartBackend(data -> {
            // Only the polling object of the backend data is changed; everything else keeps its
            // defaults.
            data.getAsJsonObject("polling").addProperty("start_time_out", 0);
            data.getAsJsonObject("polling").addProperty("interval", 200);
        });
    }

    /**
     * Returns the id of a new order moved forward step times. Step 0 leaves it at Order placed,
     * and four steps is where the tests expect the review button to be enabled.
     */
    private String orderAtStep(int step) throws Exception {
        token = signIn("9000000001");
        String address = saveAddress(token);
        // Stores the same address id under the app's delivery address key before the order is
        // placed.
        AppRetrofitInstance.editor.putString(AppCommon.app_customer_delivery_address_id, address).apply();
        String id = placeOrder(token, address, "101").get("id").getAsString();
        for (int i = 0; i < step; i++) {
            backend.advanceOrder(id);
        }
        return id;
    }

    /**
     * Waits for the given list to fill, taps its first row and returns the screen that opens,
     * failing unless it is the order status screen. Taking row 0 relies on each test having a
     * single order.
     */
    private Activity openFrom(Activity screen, int list) throws Exception {
        RecyclerView rows = screen.findViewById(list);
        waitUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        Activity status = settle();
        assertTrue(status instanceof OrderStatusActivity);
        return status;
    }

    /**
     * Matches the step label plus a newline, so a label that is only a prefix of a longer one is
     * not taken. A missing label throws instead of returning false, so a mistyped step cannot pass
     * as not reached.
     */
    private static boolean reached(Activity status, String step) {
        RecyclerView steps = status.findViewById(R.id.recyclerViewOrderStatus);
        for (int i = 0; i < steps.getChildCount(); i++) {
            if (texts(steps.getChildAt(i)).startsWith(step + "\n")) {
                return steps.getChildAt(i).findViewById(R.id.linearLayOutActive).getVisibility() == View.VISIBLE;
            }
        }
        throw new AssertionError(step + " not in " + texts(steps));
    }

    /** Runs the main thread for that long: five polling intervals, or one and a half. */
    private void pass(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private JsonObject order(String id) throws Exception {
        // Reads the order straight from the API with the token of the last orderAtStep call,
        // bypassing the screen.
        return post("api/get_order_status_by_order_id", "{\"id\":\"" + id + "\"}", token);
    }

    @Test
    public void pendingOrderOnHomeShowsBillPollsUntilDeliveredThenTakesAReview() throws Exception {
        String id = orderAtStep(0);
        Activity status = openFrom(launchApp(), R.id.recyclerViewOrderStatus);
        String shown = texts(status);
        // Trailing newlines anchor each fragment to the end of a shown text rather than the middle
        // of a longer one.
        for (String part : new String[]{"Total: ₹191.86\n", "Chicken Biryani x 1\n₹198\n", "GST\n5%\n₹9.90\n", "₹30\n", "₹191.86\n",
                "First order discount\n", "Flat 4\nIndiranagar\n12th Main\n", "Order placed\nWe have received your order\n"}) {
            assertTrue(part + " not in\n" + shown, shown.contains(part));
        }
        // At step 0 only the first timeline step is active.
        assertTrue(reached(status, "Order placed"));
        assertFalse(reached(status, "Accepted"));

        // A single advance must reach the open screen through polling alone, with no user action.
        backend.advanceOrder(id);
        waitUntil(() -> reached(status, "Accepted"));
        View submit = status.findViewById(R.id.buttonSaveResposne);
        assertFalse(submit.isEnabled());
        // Three more advances make four in all, the point where the review opens alongside Out for
        // delivery.
        for (int i = 0; i < 3; i++) {
            backend.advanceOrder(id);
        }
        waitUntil(() -> submit.isEnabled() && reached(status, "Out for delivery"));

        ((RatingBar) status.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) status.findViewById(R.id.editTextSaveResponse)).setText("Hot and fresh");
        submit.performClick();
        waitUntil(() -> texts(status).contains("Thank you for your review"));
        // After a successful submit the button is disabled again, so the same review cannot be
        // sent twice.
        assertFalse(submit.isEnabled());
        JsonObject review = order(id).getAsJsonObject("review_details");
        // A rating set as 4 comes back from the API as the string 4.0.
        assertEquals("4.0", review.get("rating").getAsString());
        assertEquals("Hot and fresh", review.get("comment").getAsString());
    }

    @Test
    public void unratedReviewIsRefusedLocallyAndAReviewedOrderIsNotOpenAgain() throws Exception {
        // Starts at four steps so the review is already open, and reaches the screen through the
        // profile history instead of Home.
        String id = orderAtStep(4);
        Activity home = launchApp();
        home.findViewById(R.id.imageViewProfilePage).performClick();
        Activity profile = settle();
        Activity status = openFrom(profile, R.id.recyclerViewOrderHistory);
        View submit = status.findViewById(R.id.buttonSaveResposne);
        assertTrue(submit.isEnabled());
        ((EditText) status.findViewById(R.id.editTextSaveResponse)).setText("No stars");
        // With no stars set the screen refuses locally, and the backend still reports no review.
        submit.performClick();
        waitUntil(() -> texts(status).contains("Please rate us."));
        assertFalse(order(id).get("submit_review_status").getAsBoolean());

        // Adds a review through the API, then reopens the order to check that the screen shows it
        // read-only.
        post("api/submit_order_review", "{\"id\":\"" + id + "\",\"rating\":\"3.5\",\"comment\":\"Bit late\"}", token);
        Activity again = openFrom(profile, R.id.recyclerViewOrderHistory);
        waitUntil(() -> texts(again).contains("Bit late"));
        // A delta of 0 requires the 3.5 from the API to land on the bar exactly.
        assertEquals(3.5f, ((RatingBar) again.findViewById(R.id.ratingBar)).getRating(), 0);
        assertFalse(again.findViewById(R.id.buttonSaveResposne).isEnabled());
        assertFalse(again.findViewById(R.id.ratingBar).isEnabled());
    }

    @Test
    public void pollingStopsOnceTheOrderIsDelivered() throws Exception {
        // Three steps before opening and one more while open, so the screen learns of delivery
        // through polling.
        String id = orderAtStep(3);
        Activity status = openFrom(launchApp(), R.id.recyclerViewOrderStatus);
        View submit = status.findViewById(R.id.buttonSaveResposne);
        backend.advanceOrder(id);
        waitUntil(submit::isEnabled);
        pass(300);

        // The review is added without the screen. A screen still polling over the next five
        // intervals would pick up rating 2 and disable the button, so an unchanged 0 and an
        // enabled button show that polling stopped.
        post("api/submit_order_review", "{\"id\":\"" + id + "\",\"rating\":\"2\",\"comment\":\"Cold\"}", token);
        pass(1000);
        assertEquals(0f, ((RatingBar) status.findViewById(R.id.ratingBar)).getRating(), 0);
        assertTrue(submit.isEnabled());
    }

    @Test
    public void pollingEndsWithTheScreenAndStartsAgainWhenItReturns() throws Exception {
        // Here the first status check waits 1000 ms, so the first screen is destroyed while that
        // delayed start is still pending.
        restartBackend(data -> {
            data.getAsJsonObject("polling").addProperty("start_time_out", 1000);
            data.getAsJsonObject("polling").addProperty("interval", 200);
        });
        String id = orderAtStep(0);
        launchApp();
        Intent intent = new Intent(app, OrderStatusActivity.class).putExtra("id", id);
        // Builds the screen directly with the order id extra that a tapped row would pass.
        ActivityController<OrderStatusActivity> closed = Robolectric.buildActivity(OrderStatusActivity.class, intent).setup();
        waitUntil(() -> texts(closed.get()).contains("Order placed"));
        // Destroying the screen and then running two seconds of main-thread time must leave
        // myTimer null, so no timer survives the screen.
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ReflectionHelpers.getField(closed.get(), "myTimer"));

        // The second screen is paused after polling has begun, and the order advances only while
        // it is paused. Reaching Accepted after resume shows that the screen picks up the change
        // once it returns.
        ActivityController<OrderStatusActivity> away = Robolectric.buildActivity(OrderStatusActivity.class, intent).setup();
        waitUntil(() -> texts(away.get()).contains("Order placed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        away.pause();
        settle();
        backend.advanceOrder(id);
        away.resume();
        waitUntil(() -> reached(away.get(), "Accepted"));
    }
}
