package com.pellerio.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTestBase {

    /** Saves an address at Domlur as the user did earlier on another phone; returns its id. */
    private String savedAddress(String token) throws Exception {
        // The returned id is what the later asserts expect in the stored delivery address id.
        return post("api/save_useraddress", "{\"housenumber\":\"Flat 4B\",\"address\":\"12 Lake View Road\","
                + "\"landmark\":\"Near the flyover\",\"lat\":\"12.9609\",\"lng\":\"77.6387\","
                + "\"geocode_address\":\"Domlur, Bengaluru\",\"feature_address\":\"Domlur\"}", token).get("id").getAsString();
    }

    /** Opens the address sheet with a click and returns its list of rows. */
    private ViewGroup sheet(Activity screen, int clicked) {
        screen.findViewById(clicked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by the tag ModalBottomSheet, so both screens must show it under that
        // tag.
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
        assertTrue(sheet.getDialog().isShowing());
        ViewGroup rows = sheet.requireView().findViewById(R.id.recyclerViewAddressList);
        // texts ends each TextView with a newline. The "Add new address" row comes first, and
        // "Domlur, Bengaluru12 Lake View Road" with no break between its halves shows one TextView
        // holding the geocode address and the street joined.
        assertEquals("Add new address\nFlat 4B\nDomlur, Bengaluru12 Lake View Road\n", texts(rows));
        return rows;
    }

    private static String stored(String key) {
        return AppRetrofitInstance.pref.getString(key, "");
    }

    @Test
    public void addressLineOnHomePicksSavedAddress() throws Exception {
        // Each test signs in a different phone number.
        String id = savedAddress(signIn("9000000020"));
        Activity home = launchApp();
        ViewGroup rows = sheet(home, R.id.textViewAddressHomeFragment);
        // Child 0 is the "Add new address" row, so child 1 is the saved address.
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter dismisses the sheet after the tap, so its rows are no longer shown.
        assertFalse(rows.isShown());
        assertEquals(id, stored(AppCommon.app_customer_delivery_address_id));
        assertEquals("12.9609", stored(AppCommon.app_customer_delivery_lat));
        assertEquals("Domlur, Bengaluru", stored(AppCommon.app_customer_geocoder_address));
        assertEquals("Domlur, Bengaluru", ((TextView) home.findViewById(R.id.textViewAddressHomeFragment)).getText().toString());
    }

    @Test
    public void addressBoxInCartPicksOrAddsNew() throws Exception {
        String token = signIn("9000000021");
        String id = savedAddress(token);
        // Puts one product in the cart so that tapping the cart icon settles on CartActivity.
        post("api/update_cart_item", "{\"product_id\":\"101\",\"increment_status\":1,\"franchise_id\":\"1\"}", token);
        launchApp().findViewById(R.id.relativeLayoutCartIcon).performClick();
        Activity cart = settle();
        assertTrue(cart instanceof CartActivity);

        sheet(cart, R.id.linearLayOutSelectAddress).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cart box joins house number, geocode address, street and landmark, one per line.
        assertEquals("Flat 4B\nDomlur, Bengaluru\n12 Lake View Road\nNear the flyover\n",
                ((TextView) cart.findViewById(R.id.textViewDeliveryAddress)).getText().toString());
        assertEquals(id, stored(AppCommon.app_customer_delivery_address_id));
        // The pick also sets CartActivity's static delivery address id, which the next tap must
        // clear.
        assertEquals(id, CartActivity.user_delivery_address_id);

        sheet(cart, R.id.linearLayOutSelectAddress).getChildAt(0).performClick();
        // Reads the intent the tap started without running MapsActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_add_new_address", false));
        assertNull(CartActivity.user_delivery_address_id);
    }
}
