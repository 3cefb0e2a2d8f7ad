/*
 * Runs the cart's wallet offer against the backend. Another user applying this user's referral
 * code leaves Rs 50 in the wallet, and the cart shows the offer box. Declining the popup redeems
 * nothing, while accepting redeems Rs 50 and cuts the shown total from 191.86 to 141.86.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WalletTest extends AppTestBase {

    @Test
    public void walletBoxRedeemsAfterConfirmAndCartReloads() throws Exception {
        String token = signIn("9000000001");
        String address = saveAddress(token);
        // Storing the address id lets the cart screen's request name a delivery address.
        AppRetrofitInstance.editor.putString(AppCommon.app_customer_delivery_address_id, address).apply();
        post("api/update_cart_item", "{\"product_id\":\"101\",\"increment_status\":1}", token);
        String code = post("api/refer_page_details", "{}", token).getAsJsonObject("response").get("reffer_code").getAsString();
        // The second user applies the first user's code, which credits the code owner's wallet
        // that this test later reads.
        post("api/validate_referl_code", "{\"referelcode\":\"" + code + "\"}", tokenFor("9000000002"));

        launchApp().findViewById(R.id.relativeLayoutCartIcon).performClick();
        Activity cart = settle();
        View box = cart.findViewById(R.id.linearLayOutWalletInfoBox);
        assertTrue(texts(box).contains("You have Rs 50 in your wallet."));
        assertTrue(texts(cart).contains("₹191.86\n"));

        box.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(texts(popup.getWindow().getDecorView()).contains("Use Rs 50 from your wallet on this order?"));
        popup.findViewById(R.id.linearLayOutWalletRedeemNo).performClick();
        settle();
        // Checked on the backend, not the screen, to show that declining sent no redemption.
        assertEquals("0", post("api/get_cart_details", "{}", token).get("wallet_amount_redeem").getAsString());

        box.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linerLayOutWalletRedeemYes).performClick();
        waitUntil(() -> texts(cart).contains("Rs 50 redeemed from your wallet\n₹50\n"));
        // 191.86 minus the redeemed 50 gives 141.86.
        assertTrue(texts(cart).contains("₹141.86\n"));
        // After redeeming, the backend no longer offers the wallet, so the box is hidden.
        assertTrue(box.getVisibility() != View.VISIBLE);
        assertEquals("50", post("api/get_cart_details", "{}", token).get("wallet_amount_redeem").getAsString());
    }
}
