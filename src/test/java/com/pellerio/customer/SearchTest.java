/*
 * Tests product search against a catalog listed in pages, starting with a first page of four
 * names. It covers filtering as the query changes, category searches opened from Home and more
 * pages when the list is scrolled to its bottom. It also checks recovery after failed loads. Names
 * are collected by scrolling each adapter position into view, because a RecyclerView binds only
 * rows on screen. Each test signs in with a different phone number.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {

    /**
     * Each name is followed by a comma, as names() joins them.
     */
    private static final String FIRST_PAGE = "Chicken Biryani,Veg Biryani,Mutton Biryani,Masala Dosa,";

    private Activity openSearch() throws Exception {
        launchApp().findViewById(R.id.linearLayOutSearch).performClick();
        Activity search = settle();
        assertTrue(search instanceof SearchActivity);
        return search;
    }

    /** The product names of the list's rows, each brought on screen in turn. */
    private static String names(Activity search) {
        RecyclerView list = search.findViewById(R.id.recylerViewListProducts);
        StringBuilder names = new StringBuilder();
        // Walks adapter items rather than child views, so rows off screen are included.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and then idling makes the row's view holder exist before it is read; a
            // position that cannot be bound throws.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            names.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewProductName)).getText()).append(',');
        }
        return names.toString();
    }

    /**
     * Sets the query without submitting, then waits until an adapter exists with exactly the
     * expected row count.
     */
    private void type(Activity search, String text, int rows) throws Exception {
        ((SearchView) search.findViewById(R.id.productSearchView)).setQuery(text, false);
        RecyclerView list = search.findViewById(R.id.recylerViewListProducts);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void searchBoxListsFiltersAndCartBarOpensCart() throws Exception {
        String token = signIn("9000000040");
        // One item in the cart makes the cart bar show 1 Item.
        post("api/update_cart_item", "{\"product_id\":\"101\",\"increment_status\":1,\"franchise_id\":\"1\"}", token);
        Activity search = openSearch();
        assertEquals(FIRST_PAGE, names(search));
        assertTrue(texts(search).contains("1 Item\n"));
        // A query with a trailing space must still yield the two dosa items.
        type(search, "dosa ", 2);
        assertEquals("Masala Dosa,Ghee Roast Dosa,", names(search));

        search.findViewById(R.id.linearLayOutcartinfo).performClick();
        Activity cart = settle();
        assertTrue(cart instanceof CartActivity);
        // The cart screen must receive the id of the user's current cart as its cartid extra.
        assertEquals(post("api/get_cart_details", "{}", token).get("id").getAsString(), cart.getIntent().getStringExtra("cartid"));
    }

    @Test
    public void categoryOnHomeListsOnlyThatCategory() throws Exception {
        signIn("9000000041");
        ViewGroup categories = launchApp().findViewById(R.id.recyclerCats);
        // Taps each row whose whole text is exactly Dosa.
        for (int i = 0; i < categories.getChildCount(); i++) {
            if (texts(categories.getChildAt(i)).equals("Dosa\n")) {
                categories.getChildAt(i).performClick();
            }
        }
        Activity search = settle();
        assertTrue(search instanceof SearchActivity);
        assertEquals("Masala Dosa,Ghee Roast Dosa,Onion Uttapam,", names(search));
        assertEquals("Search in Dosa", ((SearchView) search.findViewById(R.id.productSearchView)).getQueryHint().toString());
    }

    @Test
    public void nextPagesAtBottomThenNewTextStartsOver() throws Exception {
        signIn("9000000042");
        Activity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recylerViewListProducts);
        // Each scroll to the bottom loads one more page: from 4 rows to 8, then to 10.
        for (int rows : new int[]{8, 10}) {
            names(search);
            list.smoothScrollBy(0, 5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitUntil(() -> list.getAdapter().getItemCount() == rows);
        }
        assertEquals(FIRST_PAGE + "Ghee Roast Dosa,Onion Uttapam,Gulab Jamun,Chocolate Brownie,Masala Chai,Mango Lassi,", names(search));
        // A new query replaces the paged list with its own results.
        type(search, "biryani", 3);
        assertEquals("Chicken Biryani,Veg Biryani,Mutton Biryani,", names(search));
    }

    /** Scrolls the list to its bottom, where the next page loads. */
    private static void toBottom(Activity search) {
        // Binds every row first, then scrolls by 5000 pixels, past the end of a list this size,
        // with two seconds of looper time.
        names(search);
        ((RecyclerView) search.findViewById(R.id.recylerViewListProducts)).smoothScrollBy(0, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void searchAfterAFailedFirstLoadAndAFailedPageAskedAgain() throws Exception {
        signIn("9000000043");
        Activity home = launchApp();
        // With the backend failing (status 0), opening search shows Network failure.
        backendFails(0);
        home.findViewById(R.id.linearLayOutSearch).performClick();
        Activity search = settle();
        assertTrue(texts(search).contains("Network failure"));
        backendRecovers();
        // Typing after recovery must load results even though the first load failed.
        type(search, "dosa", 2);
        assertEquals("Masala Dosa,Ghee Roast Dosa,", names(search));

        // Back on the empty query with four rows, a page load that fails at the bottom must not
        // block a later scroll from asking for that page again, reaching 8 rows.
        type(search, "", 4);
        backendFails(0);
        toBottom(search);
        settle();
        backendRecovers();
        toBottom(search);
        waitUntil(() -> ((RecyclerView) search.findViewById(R.id.recylerViewListProducts)).getAdapter().getItemCount() == 8);
        assertEquals(FIRST_PAGE + "Ghee Roast Dosa,Onion Uttapam,Gulab Jamun,Chocolate Brownie,", names(search));
    }
}
