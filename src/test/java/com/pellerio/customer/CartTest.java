/*
 * Opens the cart screen from the home cart icon for a user whose cart was filled through the API,
 * then checks the bill lines and how plus and minus change them. userWithCart signs in, saves an
 * address and stores its id in preferences before adding products, so it must run before openCart.
 * tap finds a row by the item name its text starts with. waitFor polls until every listed fragment
 * is on screen and reports the full screen text if they never all appear.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CartTest extends AppTestBase {

    /**
     * Each product id passed adds one unit, so a repeated id adds two units.
     */
    private String userWithCart(String phone, String... products) throws Exception {
        String token = signIn(phone);
        String id = saveAddress(token);
        // The saved address id goes into preferences, so the cart screen has a delivery address to
        // show.
        AppRetrofitInstance.editor.putString(AppCommon.app_customer_delivery_address_id, id).apply();
        for (String product : products) {
            post("api/update_cart_item", "{\"product_id\":\"" + product + "\",\"increment_status\":1}", token);
        }
        return token;
    }

    private Activity openCart() throws Exception {
        launchApp().findViewById(R.id.relativeLayoutCartIcon).performClick();
        Activity cart = settle();
        assertTrue(cart instanceof CartActivity);
        return cart;
    }

    private static void tap(Activity cart, String item, int button) {
        RecyclerView rows = cart.findViewById(R.id.recyclrCartItems);
        // Only rows currently attached to the list are searched.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).startsWith(item)) {
                rows.getChildAt(i).findViewById(button).performClick();
                return;
            }
        }
        throw new AssertionError(item + " not in " + texts(rows));
    }

    private void waitFor(Activity screen, String... parts) throws Exception {
        try {
            waitUntil(() -> Arrays.stream(parts).allMatch(texts(screen)::contains));
        } catch (AssertionError e) {
            throw new AssertionError(Arrays.toString(parts) + " not all in\n" + texts(screen));
        }
    }

    @Test
    public void cartIconShowsTheBillAndPlusMinusChangeIt() throws Exception {
        String token = userWithCart("9000000001", "101", "101", "201");
        Activity cart = openCart();
        // Bill for two Chicken Biryani at ₹198 and one Masala Dosa: 396 + 80 = 476, GST 5% =
        // 23.80, packing 2% = 9.52, plus the flat ₹30 line, minus the ₹50 discount, gives 476 +
        // 23.80 + 9.52 + 30 − 50 = 489.32.
        waitFor(cart, "Chicken Biryani\n₹396\n2\n", "Masala Dosa\n₹80\n1\n", "₹476\n", "GST\n5%\n₹23.80\n",
                "Packing charge\n2%\n₹9.52\n", "₹30\n", "First order discount\n₹50\n", "₹489.32\n", "Indiranagar\n", "Proceed to pay");
        assertTrue(cart.findViewById(R.id.linearLayOutWalletInfoBox).getVisibility() != View.VISIBLE);

        tap(cart, "Chicken Biryani", R.id.imageViewPrdtQtyPlus);
        // A third biryani gives 594 + 80 = 674, and 674 + 33.70 + 13.48 + 30 − 50 = 701.18.
        waitFor(cart, "Chicken Biryani\n₹594\n3\n", "₹674\n", "₹701.18\n", "Added to cart");

        tap(cart, "Masala Dosa", R.id.imageViewPrdtQtyMinus);
        // Minus on a quantity of 1 removes the row. The bill becomes 594 + 29.70 + 11.88 + 30 − 50
        // = 615.58, and the server counts three units.
        waitUntil(() -> !texts(cart).contains("Masala Dosa"));
        waitFor(cart, "₹594\n", "₹615.58\n", "Removed from cart");
        assertEquals(3, post("api/get_cart_details", "{}", token).get("cartcount").getAsInt());
    }

    @Test
    public void removingTheLastItemShowsTheEmptyCart() throws Exception {
        String token = userWithCart("9000000001", "401");
        Activity cart = openCart();
        assertTrue(cart.findViewById(R.id.linearLayOutEmptyCart).getVisibility() != View.VISIBLE);

        // Taking the single item to zero should replace the list with the empty-cart view.
        tap(cart, "Masala Chai", R.id.imageViewPrdtQtyMinus);
        waitFor(cart, "Your cart is empty");
        assertTrue(!texts(cart).contains("Masala Chai"));
        assertEquals(0, post("api/get_cart_details", "{}", token).get("cartcount").getAsInt());
    }
}
