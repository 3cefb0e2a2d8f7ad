/*
 * Drives the plus and minus buttons on product rows of the home and search lists through the
 * running app, then checks the row quantity, the cart badge or cart bar, and the server cart
 * fetched with the signed-in token. Each test signs in with its own phone number so carts do not
 * carry over between tests. Helpers look up the first row's view holder again on each call and
 * poll with waitUntil, because the quantity changes only after the update request answers.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pellerio.adapters.AdapterListFood;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CartRowTest extends AppTestBase {

    /**
     * Returns the item view of the holder at adapter position 0, looked up afresh on each call so
     * a holder swapped in after an adapter update is the one read.
     */
    private static View row(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps plus or minus on the first product row and waits for the row's quantity. */
    private void tap(Activity screen, int list, int button, String qty) throws Exception {
        row(screen, list).findViewById(button).performClick();
        // The lambda calls row() again on every poll. Waiting for the exact quantity string, such
        // as "2" after two plus taps, keeps the next tap from firing before the previous update
        // lands.
        waitUntil(() -> text(row(screen, list), R.id.textViewProductQty).equals(qty));
    }

    /**
     * Reads the server's view of the cart with an empty JSON body; callers pick fields such as
     * cartItems and total.
     */
    private JsonObject cart(String token) throws Exception {
        return post("api/get_cart_details", "{}", token);
    }

    @Test
    public void plusAndMinusOnHomeRowUpdateCartRowAndBadge() throws Exception {
        String token = signIn("9000000030");
        Activity home = launchApp();
        assertEquals("Chicken Biryani", text(row(home, R.id.recyclerProducts), R.id.textViewProductName));
        tap(home, R.id.recyclerProducts, R.id.imageViewQtyAdd, "1");
        tap(home, R.id.recyclerProducts, R.id.imageViewQtyAdd, "2");
        // The badge sits outside the list, so it is looked up from the window's root view.
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.notificationCartcount));
        tap(home, R.id.recyclerProducts, R.id.imageViewQtyMinus, "1");
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.notificationCartcount));
        // After plus, plus, minus the server should hold one line for product 101 with qty 1.
        JsonObject line = cart(token).getAsJsonArray("cartItems").get(0).getAsJsonObject();
        assertEquals("101", line.get("id").getAsString());
        assertEquals(1, line.get("qty").getAsInt());
    }

    @Test
    public void plusOnSearchRowShowsCartBar() throws Exception {
        String token = signIn("9000000031");
        launchApp().findViewById(R.id.linearLayOutSearch).performClick();
        Activity search = settle();
        assertTrue(search instanceof SearchActivity);
        View bar = search.findViewById(R.id.linearLayOutcartinfo);
        // The cart bar stays hidden while the cart is empty.
        assertFalse(bar.isShown());
        tap(search, R.id.recylerViewListProducts, R.id.imageViewQtyAdd, "1");
        // The expected price comes from the total the server reports, not a fixed number.
        assertEquals("1 Item\n₹" + cart(token).get("total").getAsString() + "\nView cart\n", texts(bar));
        tap(search, R.id.recylerViewListProducts, R.id.imageViewQtyMinus, "0");
        // Going back to quantity 0 hides the bar again.
        assertFalse(bar.isShown());
    }

    @Test
    public void rowReboundToAnItemOnOfferShowsItsOffer() throws Exception {
        signIn("9000000033");
        RecyclerView products = launchApp().findViewById(R.id.recyclerProducts);
        RecyclerView.ViewHolder plainRow = products.findViewHolderForAdapterPosition(1);
        assertEquals("Veg Biryani", text(plainRow.itemView, R.id.textViewProductName));
        assertFalse(plainRow.itemView.findViewById(R.id.textViewProductOffer).isShown());
        ((AdapterListFood) products.getAdapter()).onBindViewHolder((AdapterListFood.ViewHolder) plainRow, 0);
        assertEquals("Chicken Biryani", text(plainRow.itemView, R.id.textViewProductName));
        assertTrue(plainRow.itemView.findViewById(R.id.textViewProductOffer).isShown());
    }

    @Test
    public void refusedUpdateLeavesRowAndBadge() throws Exception {
        String token = signIn("9000000032");
        // Puts one unit of product 101 in the cart before launch, so the row opens at quantity 1.
        String add = "{\"product_id\":\"101\",\"increment_status\":1,\"franchise_id\":\"1\"}";
        post("api/update_cart_item", add, token);
        Activity home = launchApp();
        assertEquals("1", text(row(home, R.id.recyclerProducts), R.id.textViewProductQty));
        // The only ":1," in the body is increment_status, so the replace makes it 0. This removes
        // the item on the server while the screen still shows 1.
        post("api/update_cart_item", add.replace(":1,", ":0,"), token);

        // Minus is tapped without waiting on a quantity: the server refuses, and once the refusal
        // message shows, the row and badge must still read 1.
        row(home, R.id.recyclerProducts).findViewById(R.id.imageViewQtyMinus).performClick();
        waitUntil(() -> texts(home).contains("This item is not in your cart"));
        assertEquals("1", text(row(home, R.id.recyclerProducts), R.id.textViewProductQty));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.notificationCartcount));
    }
}
