/*
 * Walks checkout from the cart. The Proceed button opens a confirm dialog, its proceed option adds
 * the payment bottom sheet, and a row in that sheet picks cash on delivery, a UPI app or cancel.
 * openCart signs in, saves an address, adds one Chicken Biryani and stores the token in a field
 * that orders() reads, so openCart must run first in each test. Order counts come from the user
 * profile, so each test checks both what the screen shows and whether the server recorded an
 * order. UPI answers are fed back through onActivityResult to show that only a success response
 * saves the order.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTestBase {
    /**
     * Message the cart shows after an unpaid UPI answer; answer() waits for it.
     */
    private static final String CANCELLED = "Payment cancelled or failed, your order was not placed";
    private String token;

    private CartActivity openCart() throws Exception {
        token = signIn("9000000001");
        String address = saveAddress(token);
        AppRetrofitInstance.editor.putString(AppCommon.app_customer_delivery_address_id, address).apply();
        post("api/update_cart_item", "{\"product_id\":\"101\",\"increment_status\":1}", token);
        launchApp().findViewById(R.id.relativeLayoutCartIcon).performClick();
        return (CartActivity) settle();
    }

    private Dialog proceed(Activity cart) {
        cart.findViewById(R.id.layOutProceedToPayment).performClick();
        // Takes the confirm box as the latest dialog Robolectric saw shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        return confirm;
    }

    private DialogFragment paymentSheet(Activity cart) throws Exception {
        proceed(cart).findViewById(R.id.linerLayOutProceed).performClick();
        settle();
        // Finds the sheet by its fragment tag; the result is null if the sheet was never added.
        return (DialogFragment) ((AppCompatActivity) cart).getSupportFragmentManager().findFragmentByTag("ModalBottomSheetPayment");
    }

    private static void choose(DialogFragment sheet, String option) {
        RecyclerView options = sheet.getDialog().findViewById(R.id.recyclerViewPaymentOptions);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Matches the whole row text, so the option name must equal the row exactly rather
            // than appear inside it.
            if (texts(options.getChildAt(i)).equals(option + "\n")) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(option + " not in " + texts(options));
    }

    private int orders() throws Exception {
        return post("api/userprofile", "{}", token).getAsJsonArray("orderlist").size();
    }

    @Test
    public void proceedConfirmAndCashOnDeliveryPlacesTheOrder() throws Exception {
        Activity cart = openCart();
        DialogFragment sheet = paymentSheet(cart);
        // The sheet lists exactly these four rows, in this order.
        assertEquals("Google Pay\nPhonePe\nCash on delivery\nCancel\n",
                texts(sheet.getDialog().findViewById(R.id.recyclerViewPaymentOptions)));

        choose(sheet, "Cash on delivery");
        Activity status = settle();
        assertTrue(status instanceof OrderStatusActivity);
        assertTrue(texts(status).contains("Order No: PEL"));
        assertEquals(1, orders());
        // Placing the order empties the cart on the server.
        assertEquals(0, post("api/get_cart_details", "{}", token).get("cartcount").getAsInt());
    }

    @Test
    public void cancellingTheConfirmBoxOrTheSheetPlacesNoOrder() throws Exception {
        Activity cart = openCart();
        Dialog confirm = proceed(cart);
        confirm.findViewById(R.id.linearLayOutCancel).performClick();
        settle();
        assertFalse(confirm.isShowing());
        // Cancelling the confirm box leaves no payment sheet added.
        assertNull(((AppCompatActivity) cart).getSupportFragmentManager().findFragmentByTag("ModalBottomSheetPayment"));

        DialogFragment sheet = paymentSheet(cart);
        choose(sheet, "Cancel");
        // Cancel in the sheet starts no activity, closes the sheet and shows a message, and no
        // order is saved.
        assertNull(shadowOf(app).getNextStartedActivity());
        settle();
        assertFalse(sheet.isAdded());
        assertTrue(texts(cart).contains("You canceled the order"));
        assertEquals(0, orders());
    }

    private void answer(CartActivity cart, int result, String response) throws Exception {
        // Idling five seconds of looper time lets the message from the previous answer go away.
        // The check below and the wait after the result then both look at a fresh message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(texts(cart).contains(CANCELLED));
        // A null response is passed as a null Intent, covering a UPI app that returns no data.
        cart.onActivityResult(1001, result, response == null ? null : new Intent().putExtra("response", response));
        waitUntil(() -> texts(cart).contains(CANCELLED));
        assertEquals(0, orders());
    }

    @Test
    public void upiAnswerSavesTheOrderOnlyWhenPaid() throws Exception {
        CartActivity cart = openCart();
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Registering a match for the chooser intent lets the app see that the chooser resolves.
        packages.addResolveInfoForIntent(
                Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), "UPI Payment"), chooser);
        // Only this package gets an activity that handles upi: view links, so Google Pay can be
        // targeted and PhonePe cannot.
        ComponentName googlePay = new ComponentName("com.google.android.apps.nbu.paisa.user", "com.google.android.apps.nbu.paisa.user.Pay");
        packages.addActivityIfNotPresent(googlePay);
        IntentFilter upiLinks = new IntentFilter(Intent.ACTION_VIEW);
        upiLinks.addCategory(Intent.CATEGORY_DEFAULT);
        upiLinks.addDataScheme("upi");
        packages.addIntentFilterForActivity(googlePay, upiLinks);

        // PhonePe has no registered activity, so choosing it starts nothing and shows the no-UPI
        // message.
        choose(paymentSheet(cart), "PhonePe");
        assertNull(shadowOf(app).getNextStartedActivity());
        waitUntil(() -> texts(cart).contains("No UPI app found, please install one to continue"));

        choose(paymentSheet(cart), "Google Pay");
        Intent upi = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.apps.nbu.paisa.user", upi.getPackage());
        assertEquals("pellerio.foods@upi", upi.getData().getQueryParameter("pa"));
        // Amount for one Chicken Biryani: 198 + 9.90 GST + 3.96 packing + 30 − 50 = 191.86.
        assertEquals("191.86", upi.getData().getQueryParameter("am"));

        // A cancelled result with no data counts as unpaid.
        shadowOf(cart).receiveResult(upi, Activity.RESULT_CANCELED, null);
        waitUntil(() -> texts(cart).contains(CANCELLED));
        assertEquals(0, orders());
        // A FAILURE status, a missing response and an unparsable one are each treated as unpaid.
        answer(cart, Activity.RESULT_OK, "txnId=T1&responseCode=ZD&Status=FAILURE&txnRef=R1");
        answer(cart, Activity.RESULT_OK, null);
        answer(cart, Activity.RESULT_OK, "bad answer");

        // With requestcode still set, a SUCCESS response saves the order and opens the status
        // screen.
        cart.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T2&responseCode=00&Status=SUCCESS&txnRef=R2"));
        Activity status = settle();
        assertTrue(status instanceof OrderStatusActivity);
        assertEquals(1, orders());

        // Once the static requestcode is cleared, a later success answer is ignored and the order
        // count stays at 1.
        CartActivity.requestcode = null;
        cart.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T3&responseCode=00&Status=SUCCESS&txnRef=R3"));
        settle();
        assertEquals(1, orders());
    }
}
