/*
 * Launches the app to the home screen with a signed-in user and checks what the first page load
 * shows: saved address, categories, products, cart badge, slider, ads, stored franchise id and an
 * update popup. Products arrive in pages. scrollToBottom scrolls the NestedScrollView to its end
 * and fires the scroll-changed callback by hand, after which the screen appends the next page.
 * productNames reads the names of the product rows currently attached, so its size is the number
 * of products loaded so far. A later page also carries a cart badge and cart id, which replace the
 * ones from the first page.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWithFirstPageAddressCartBadgeAndUpdatePopup() throws Exception {
        String token = signIn("9000000001");
        // Saves an address whose geocode text the home header should show.
        post("api/save_useraddress", "{\"housenumber\":\"12\",\"address\":\"CMH Road\",\"lat\":\"" + LAT + "\",\"lng\":\"" + LNG
                + "\",\"geocode_address\":\"12 CMH Road, Indiranagar\"}", token);
        post("api/update_cart_item", "{\"product_id\":\"101\",\"increment_status\":1}", token);

        Activity home = launchApp();
        assertTrue(home instanceof HomeActivity);
        String shown = texts(home);
        for (String text : new String[]{"12 CMH Road, Indiranagar", "Biryani", "Drinks", "Chicken Biryani", "Masala Dosa"}) {
            assertTrue(text, shown.contains(text + "\n"));
        }
        // Ghee Roast Dosa comes on the second page, so it is absent until more is loaded.
        assertFalse(shown.contains("Ghee Roast Dosa"));
        assertEquals("1", ((TextView) home.findViewById(R.id.notificationCartcount)).getText().toString());
        ViewGroup slider = home.findViewById(R.id.imageSlider);
        // The slider's second child should hold three views.
        assertEquals(3, ((ViewGroup) slider.getChildAt(1)).getChildCount());
        // Counts the ad rows laid out in the list.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recyclerAds)).getChildCount());
        // Home stores the franchise id for the user's location in preferences.
        assertEquals("1", AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, ""));

        Dialog update = dialogWith(R.id.textViewAppUpdateMessage);
        assertEquals("A new version of Pellerio is available. Please update to continue ordering.",
                ((TextView) update.findViewById(R.id.textViewAppUpdateMessage)).getText().toString());
        // The update button should open the store listing through a market: link.
        update.findViewById(R.id.linerLayOutUpdateApp).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pellerio.customer", store.getDataString());
    }

    @Test
    public void storedLocationOutsideEveryFranchiseShowsNoServiceView() throws Exception {
        signIn("9000000001");
        // Stores a location that no franchise serves.
        AppRetrofitInstance.editor.putString(AppCommon.app_customer_current_lat, "13.3")
                .putString(AppCommon.app_customer_current_lng, "77.1").apply();

        Activity home = launchApp();
        assertTrue(home instanceof HomeActivity);
        assertTrue(home.findViewById(R.id.linearLayOutNoServiceHomeFragment).isShown());
        assertFalse(home.findViewById(R.id.nestedScrollView).isShown());
        assertTrue(texts(home).contains("No service at this location. Change location"));
        // The default "x" tells a missing value apart from an empty one; the screen writes an
        // empty string.
        assertEquals("", AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, "x"));
    }

    @Test
    public void loadingMoreAppendsNextPageAndTakesCartBadgeAndCartFromIt() throws Exception {
        String token = signIn("9000000001");
        String address = saveAddress(token);
        // The id in the update answer is the cart id.
        String firstCart = post("api/update_cart_item", "{\"product_id\":\"101\",\"increment_status\":1}", token).get("id").getAsString();
        Activity home = launchApp();
        TextView badge = home.findViewById(R.id.notificationCartcount);
        assertEquals("1", badge.getText().toString());

        // Ordering the first cart and filling a new one with two units of product 202 changes the
        // server cart after home has loaded. The new badge and cart id can therefore only come
        // from the next page.
        post("api/save_order", "{\"cartid\":\"" + firstCart + "\",\"user_delivery_address_id\":\"" + address
                + "\",\"payment_type\":\"COD\"}", token);
        post("api/update_cart_item", "{\"product_id\":\"202\",\"increment_status\":1}", token);
        String cart = post("api/update_cart_item", "{\"product_id\":\"202\",\"increment_status\":1}", token).get("id").getAsString();
        scrollToBottom(home);

        // The second page is appended: 4 + 4 = 8 rows.
        assertEquals(8, productNames(home).size());
        assertTrue(texts(home).contains("Ghee Roast Dosa\n"));
        assertEquals("2", badge.getText().toString());
        home.findViewById(R.id.relativeLayoutCartIcon).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), opened.getComponent().getClassName());
        // The cart icon passes the cart id taken from the latest page.
        assertEquals(cart, opened.getStringExtra("cartid"));
    }

    @Test
    public void pagesFollowTheOffsetsUpToTheTotalAndStartOverOnResume() throws Exception {
        signIn("9000000001");
        Activity home = launchApp();
        List<String> all = Arrays.asList("Chicken Biryani", "Veg Biryani", "Mutton Biryani", "Masala Dosa",
                "Ghee Roast Dosa", "Onion Uttapam", "Gulab Jamun", "Chocolate Brownie", "Masala Chai", "Mango Lassi");
        // Ten products load as 4, then 8, then all 10; the third page holds only the last two,
        // since paging stops at the total.
        assertEquals(all.subList(0, 4), productNames(home));
        scrollToBottom(home);
        assertEquals(all.subList(0, 8), productNames(home));
        scrollToBottom(home);
        assertEquals(all, productNames(home));

        // Pausing and resuming reloads from the first page and drops the rows loaded earlier.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        settle();
        assertEquals(all.subList(0, 4), productNames(home));
        scrollToBottom(home);
        assertEquals(all.subList(0, 8), productNames(home));
    }

    /** Scrolls Home fully down; Robolectric draws no frames, so the scroll-changed pass is dispatched as drawing would. */
    private void scrollToBottom(Activity home) throws Exception {
        NestedScrollView scroll = home.findViewById(R.id.nestedScrollView);
        // Scrolls to the largest offset: the content's bottom minus the viewport height.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        settle();
    }

    private static List<String> productNames(Activity home) {
        RecyclerView products = home.findViewById(R.id.recyclerProducts);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < products.getChildCount(); i++) {
            names.add(((TextView) products.getChildAt(i).findViewById(R.id.textViewProductName)).getText().toString());
        }
        return names;
    }

    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Returns the first showing dialog that contains the given view.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
