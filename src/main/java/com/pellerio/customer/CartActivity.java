/*
 * Fetches the customer's cart from a server and renders it. The user can then choose or add a
 * delivery address, optionally redeem wallet balance, pay through an external payment app and save
 * the resulting order. onResume calls loadData, and a successful reply goes to fillCartPage, which
 * refills the four shared lists, sets labels and visibility, and copies order and payment values
 * into static fields. The wallet popup calls requestServerForRedeem, whose reply uses the same
 * response model and is rendered by the same fillCartPage. A payment result arrives in
 * onActivityResult, is parsed by upiPaymentDataOperation, and on success SaveCart sends the order
 * and opens OrderStatusActivity. One static ProgressDialog is shown before each request and
 * dismissed in every callback.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pellerio.adapters.AdapterCartExtraAmountItem;
import com.pellerio.adapters.AdapterCartProductItemList;
import com.pellerio.appfragmets.PlaceBottomSheetPaymentOptions;
import com.pellerio.appfragmets.PlacesBottomSheetDialogFragment;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.models.ApiGetCartDetailsRequestModel;
import com.pellerio.models.ApiGetCartDetailsResponseModel;
import com.pellerio.models.ApiRedeemAmountFromWalletRequestModel;
import com.pellerio.models.ApiSaveOrderRequestModel;
import com.pellerio.models.ApiSaveOrderResponseModel;
import com.pellerio.models.CartExtrasModel;
import com.pellerio.models.CartItemModel;
import com.pellerio.models.PaymentOptionsModel;
import com.pellerio.models.UserDeliveryAddressModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartActivity extends AppCompatActivity {
    private ImageView imgViewCartBack;
    /**
     * Static so the static show/hide helpers can reach it; onCreate replaces it each time, so it
     * always belongs to the most recently created CartActivity.
     */
    private static ProgressDialog progressDialog;
    private AdapterCartProductItemList adapterCartProductItemList;
    private AdapterCartExtraAmountItem adapterCartExtraAmountItem;
    private RecyclerView recyclrCartItems;
    private RecyclerView recyclerViewAdditionalCharges;
    private Snackbar barLoadMoreSnack;
    /**
     * These public static views are assigned in onCreate, so they point at the latest
     * CartActivity's layout and can be reached from other classes without an instance.
     */
    public static TextView textViewCartTotalToProceed;
    public static TextView textViewDeliveryAddress;
    private TextView textViewChangeAddressLbl;
    public static TextView textViewDeliveryChargeAmount;
    public static TextView textViewSubTotalAmount;
    public static TextView textViewTotalAmount;
    private TextView textViewFirstOrder;
    private LinearLayout linearLayOutSubTotal;
    private LinearLayout linearLayOutTotal;
    private LinearLayout linearLayOutProceed;
    private LinearLayout linearLayOutAddAddress;
    private LinearLayout linearLayOutCartPage;
    private LinearLayout linearLayOutAddAddressWrapper;
    public static LinearLayout linearLayOutEmptyCart;
    private LinearLayout linearLayOutSelectAddress;
    /**
     * Set in onCreate from the stored delivery address id, or null when that stored value is
     * empty.
     */
    private String currentdeliveryaddress_id;
    /**
     * These static order values are copied from each cart response in fillCartPage; orderid is the
     * cart id and is passed to SaveCart. payment_type is only read in this class, when it is
     * forwarded to SaveCart after a successful payment.
     */
    public static String orderid;
    public static String upiid;
    public static String payment_type;
    public static String user_delivery_address_id;
    /**
     * Compared in onActivityResult, so only results for this server-supplied request code are
     * handled; while it is null every result is ignored.
     */
    public static Integer requestcode;
    public static String currency;
    public static String customer;
    public static String total;
    private LinearLayout layOutProceedToPayment;
    public static PlaceBottomSheetPaymentOptions bottomSheetPayment;
    private TextView textViewRedeemAmount;
    private TextView textViewWalletAmount;
    private TextView textViewClickHere;
    public static NestedScrollView NestedScrollViewCart;
    /**
     * Cart id taken from the launching intent and sent with every loadData request.
     */
    private String cartid_pass;
    private TextView textViewRedeemIt;
    private LinearLayout linearLayOutWalletInfoBox;
    private String redeem_from_wallet_popup_message;
    private TextView textViewRedeemSuccessMessage;
    private LinearLayout linearLayOutRedeemSuccess;
    /**
     * Server-supplied message shown whenever a payment result counts as cancelled or failed.
     */
    public static String user_cancelled_payment_message;
    public static String no_upi_message;
    public static String rt1;
    public static String rt2;
    private LinearLayout linearLayOutFirstOrder;
    private TextView textViewFirstOrderLbl;
    /**
     * Both flags are cleared in onResume, set from each response, sent with SaveCart, and cleared
     * again after the order is saved.
     */
    public static Boolean firstorderstatus = false;
    public static Boolean wallet_redeemed_status = false;
    public static Activity activity;
    public static Context cartContext;


    /**
     * The same list objects are handed to the address sheet, the payment sheet and both adapters;
     * fillCartPage clears and refills them rather than replacing them.
     */
    private List<CartItemModel> cartItemModels = new ArrayList<>();
    private List<CartExtrasModel> cartExtrasModels = new ArrayList<>();
    private List<UserDeliveryAddressModel> userDeliveryAddressModels = new ArrayList<>();
    private List<PaymentOptionsModel> paymentOptionsModels = new ArrayList<>();

    private RetrofitApiInstance retrofitInstance;
    private Call<ApiGetCartDetailsResponseModel> API_GET_CART_DETAILS_RESPONSE_MODEL_CALL;
    /**
     * Separate call for the wallet redeem request, whose reply uses the same cart response model
     * as the main load.
     */
    private Call<ApiGetCartDetailsResponseModel> API_GET_REDEEM_AMOUNT_CART_DETAILS_RESPONSE_MODEL_CALL;
    /**
     * Cart id from the last response. It stays null until the first successful load, but the
     * redeem popup that sends it is reachable only after fillCartPage has shown the wallet box.
     */
    private String cartId;
    public static RetrofitApiInstance retrofitInstanceSaveOrder;
    public static Call<ApiSaveOrderResponseModel> API_SAVE_ORDER_RESPONSE_MODEL_CLASS;

    private RetrofitApiInstance retrofitInstanceRedeemFromWallet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Without any extras the cart id defaults to "0". If extras exist but carry no "cartid"
        // key, getString returns null and null is sent.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            cartid_pass = "0";
        } else {
            cartid_pass = extras.getString("cartid");
        }

        // Created here because the static progress helpers need a dialog bound to a live activity
        // window.
        progressDialog = new ProgressDialog(CartActivity.this);
        imgViewCartBack = findViewById(R.id.imgViewCartBack);
        imgViewCartBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayOutFirstOrder = findViewById(R.id.linearLayOutFirstOrder);
        // Hidden until a response reports a first-order discount.
        linearLayOutFirstOrder.setVisibility(View.GONE);
        textViewFirstOrderLbl = findViewById(R.id.textViewFirstOrderLbl);
        textViewFirstOrder = findViewById(R.id.textViewFirstOrder);
        // Application context, later used by upiPaymentDataOperation for the connectivity check.
        cartContext = getApplicationContext();
        activity = this;


        recyclrCartItems = findViewById(R.id.recyclrCartItems);
        recyclrCartItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Both lists sit inside NestedScrollViewCart, so their own nested scrolling is turned off
        // and the outer view scrolls the whole page.
        recyclrCartItems.setNestedScrollingEnabled(false);

        textViewRedeemSuccessMessage = findViewById(R.id.textViewRedeemSuccessMessage);

        recyclerViewAdditionalCharges = findViewById(R.id.recyclerViewAdditionalCharges);
        recyclerViewAdditionalCharges.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewAdditionalCharges.setNestedScrollingEnabled(false);

        textViewSubTotalAmount = findViewById(R.id.textViewSubTotalAmount);
        textViewDeliveryChargeAmount = findViewById(R.id.textViewDeliveryChargeAmount);
        textViewTotalAmount = findViewById(R.id.textViewTotalAmount);
        textViewCartTotalToProceed = findViewById(R.id.textViewCartTotalToProceed);
        textViewChangeAddressLbl = findViewById(R.id.textViewChangeAddressLbl);
        textViewChangeAddressLbl.setVisibility(View.GONE);
        textViewDeliveryAddress = findViewById(R.id.textViewDeliveryAddress);

        linearLayOutSubTotal = findViewById(R.id.linearLayOutSubTotal);
        linearLayOutTotal = findViewById(R.id.linearLayOutTotal);
        linearLayOutProceed = findViewById(R.id.linearLayOutProceed);
        linearLayOutAddAddressWrapper = findViewById(R.id.linearLayOutAddAddressWrapper);
        linearLayOutAddAddress = findViewById(R.id.linearLayOutAddAddress);
        linearLayOutCartPage = findViewById(R.id.linearLayOutCartPage);
        linearLayOutEmptyCart = findViewById(R.id.linearLayOutEmptyCart);
        linearLayOutSelectAddress = findViewById(R.id.linearLayOutSelectAddress);
        linearLayOutEmptyCart.setVisibility(View.GONE);


        textViewRedeemAmount = findViewById(R.id.textViewRedeemAmount);
        layOutProceedToPayment = findViewById(R.id.layOutProceedToPayment);
        layOutProceedToPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment is a two-step flow: a confirmation dialog first, then the payment
                // options sheet.
                ConfirmBox();
            }
        });


        linearLayOutWalletInfoBox = findViewById(R.id.linearLayOutWalletInfoBox);
        // Shown only when a response reports wallet balance available; tapping it opens the redeem
        // confirmation.
        linearLayOutWalletInfoBox.setVisibility(View.GONE);
        linearLayOutWalletInfoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRedeemFromWalletPopUp();
            }
        });

        linearLayOutRedeemSuccess = findViewById(R.id.linearLayOutRedeemSuccess);
        linearLayOutRedeemSuccess.setVisibility(View.GONE);


        NestedScrollViewCart = findViewById(R.id.NestedScrollViewCart);
        // The page, totals, proceed bar and add-address block all start hidden and are revealed by
        // fillCartPage once the server answers.
        NestedScrollViewCart.setVisibility(View.GONE);

        linearLayOutCartPage.setVisibility(View.GONE);

        linearLayOutProceed.setVisibility(View.GONE);
        linearLayOutSubTotal.setVisibility(View.GONE);
        linearLayOutTotal.setVisibility(View.GONE);
        linearLayOutAddAddressWrapper.setVisibility(View.GONE);

        textViewWalletAmount = findViewById(R.id.textViewWalletAmount);
        textViewClickHere = findViewById(R.id.textViewClickHere);
        textViewRedeemIt = findViewById(R.id.textViewRedeemIt);

        // Both the address row and the change label open the same sheet over
        // userDeliveryAddressModels, whose first entry is the "Add new address" placeholder added
        // in fillCartPage.
        linearLayOutSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlacesBottomSheetDialogFragment placesBottomSheetDialogFragment =
                        new PlacesBottomSheetDialogFragment("cart", userDeliveryAddressModels);
                placesBottomSheetDialogFragment.show(getSupportFragmentManager(), "ModalBottomSheet");
            }
        });

        textViewChangeAddressLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PlacesBottomSheetDialogFragment placesBottomSheetDialogFragment =
                        new PlacesBottomSheetDialogFragment("cart", userDeliveryAddressModels);
                placesBottomSheetDialogFragment.show(getSupportFragmentManager(), "ModalBottomSheet");
            }
        });

        // Shows the cached address right away so the field is not blank while loading;
        // fillCartPage replaces it when the server reports a current delivery address.
        if (AppRetrofitInstance.pref.getString(AppCommon.app_customer_geocoder_address, "").length() != 0) {
            textViewDeliveryAddress.setText(AppRetrofitInstance.pref.getString(AppCommon.app_customer_geocoder_address, ""));
        }

        if (AppRetrofitInstance.pref.getString(AppCommon.app_customer_delivery_address_id, "").length() != 0) {
            currentdeliveryaddress_id = AppRetrofitInstance.pref.getString(AppCommon.app_customer_delivery_address_id, "");
        } else {
            currentdeliveryaddress_id = null;
        }

        // Opens the map screen with both flags false. When the user returns, onResume reloads the
        // cart, so any address chosen there is picked up from the server.
        linearLayOutAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii = new Intent(CartActivity.this, MapsActivity.class);
                ii.putExtra("use_current_location_status", false);
                ii.putExtra("from_add_new_address", false);
                startActivity(ii);
            }
        });

    }

    /**
     * Builds the confirmation dialog. Cancel only closes it; Proceed closes it and opens the
     * payment options sheet with the options from the last response and the page's root layout.
     */
    private void ConfirmBox() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.payment_confirm_box);


        LinearLayout linerLayOutProceed = (LinearLayout) dialog.findViewById(R.id.linerLayOutProceed);
        LinearLayout linearLayOutCancel = (LinearLayout) dialog.findViewById(R.id.linearLayOutCancel);
        linearLayOutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        linerLayOutProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stored in a static field so the sheet can be reached from outside this instance.
                bottomSheetPayment = new PlaceBottomSheetPaymentOptions(paymentOptionsModels, findViewById(R.id.relativeLayOutCartPage));
                bottomSheetPayment.show(getSupportFragmentManager(), "ModalBottomSheetPayment");
            }
        });

        dialog.show();
    }

    /**
     * Asks the server to apply wallet balance to the cart, using cartId and the stored address
     * ids. A successful reply is rendered by fillCartPage, whose redeemed-status check then swaps
     * the info box for the success banner. An error only shows a snackbar and leaves the page as
     * it was.
     */
    private void requestServerForRedeem() {
        String geocode_parent_address_id = AppRetrofitInstance.pref.getString(AppCommon.app_customer_geocode_parent_address_id, "");
        String delivery_address_id = AppRetrofitInstance.pref.getString(AppCommon.app_customer_delivery_address_id, "");


        // The progress dialog is not cancelable, so the user cannot act until one of the callbacks
        // below dismisses it.
        showProgressDialogWithTitle("Loading..");

        retrofitInstanceRedeemFromWallet = AppRetrofitInstance.createService();
        API_GET_REDEEM_AMOUNT_CART_DETAILS_RESPONSE_MODEL_CALL = retrofitInstanceRedeemFromWallet.API_GET_REDEEM_AMOUNT_CART_DETAILS_RESPONSE_MODEL_CALL(new ApiRedeemAmountFromWalletRequestModel(cartId, delivery_address_id, geocode_parent_address_id));

        API_GET_REDEEM_AMOUNT_CART_DETAILS_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiGetCartDetailsResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<ApiGetCartDetailsResponseModel> call, @NonNull Response<ApiGetCartDetailsResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    fillCartPage(response);
                } else {
                    SnackbarDanger("An error occurred.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiGetCartDetailsResponseModel> call, @NonNull Throwable t) {
                hideProgressDialogWithTitle();
                if (t instanceof IOException) {
                    SnackbarDanger("Network failure");
                } else {
                    SnackbarDanger("Network failure");
                }
            }
        });
    }

    /**
     * Shows the server's redeem message with Yes/No choices; only Yes triggers the redeem request.
     */
    private void loadRedeemFromWalletPopUp() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.redeem_from_wallet_popup);

        LinearLayout linearLayOutWalletRedeemNo = dialog.findViewById(R.id.linearLayOutWalletRedeemNo);
        LinearLayout linerLayOutWalletRedeemYes = dialog.findViewById(R.id.linerLayOutWalletRedeemYes);
        TextView textViewWalletRedeemMessage = dialog.findViewById(R.id.textViewWalletRedeemMessage);
        textViewWalletRedeemMessage.setText(redeem_from_wallet_popup_message);

        linerLayOutWalletRedeemYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestServerForRedeem();
            }
        });
        linearLayOutWalletRedeemNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Not cancelable, so it can close only through the Yes or No buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, and SaveCart builds its request at
        // once, so a payment saved there still carries the flags from before this reset.
        wallet_redeemed_status = firstorderstatus = false;
        loadData();
    }

    /**
     * Renders one cart response and relies on a body being present. It clears and refills the
     * shared lists, updates every label and section visibility, and copies values other code reads
     * into static fields. It then rebuilds both adapters.
     */
    private void fillCartPage(Response<ApiGetCartDetailsResponseModel> response) {
        linearLayOutCartPage.setVisibility(View.VISIBLE);
        Log.d(AppCommon.app_name, "response cart = " + response.body().toString());
        cartId = response.body().getId();
        cartItemModels.clear();
        cartExtrasModels.clear();
        userDeliveryAddressModels.clear();
        paymentOptionsModels.clear();

        cartItemModels.addAll(response.body().getCartItems());
        paymentOptionsModels.addAll(response.body().getPayment_options());

        textViewRedeemAmount.setText("\u20B9" + response.body().getWallet_amount_redeem());
        wallet_redeemed_status = response.body().getWallet_amount_redeemed_status();

        // A null first-order status counts as false.
        if (response.body().getFirstorderstatus() != null && response.body().getFirstorderstatus()) {
            firstorderstatus = response.body().getFirstorderstatus();
        } else {
            firstorderstatus = false;
        }

        if (firstorderstatus) {
            textViewFirstOrderLbl.setText(response.body().getFirstordermsg());
            textViewFirstOrder.setText("\u20B9" + response.body().getFirstorderdiscount());
            linearLayOutFirstOrder.setVisibility(View.VISIBLE);
        } else {
            linearLayOutFirstOrder.setVisibility(View.GONE);
        }

        // The success banner is hidden first and the redeemed check runs after the availability
        // check, so it wins. For example, available=true and redeemed=true shows the banner and
        // hides the info box.
        linearLayOutRedeemSuccess.setVisibility(View.GONE);
        if (response.body().getWallet_amount_available_status() != null && response.body().getWallet_amount_available_status()) {

            redeem_from_wallet_popup_message = response.body().getRedeem_from_wallet_popup_message();
            linearLayOutWalletInfoBox.setVisibility(View.VISIBLE);

        } else {
            linearLayOutWalletInfoBox.setVisibility(View.GONE);
        }

        if (response.body().getWallet_amount_redeemed_status() != null && response.body().getWallet_amount_redeemed_status()) {
            textViewRedeemSuccessMessage.setText(response.body().getWallet_amount_redeemed_msg());
            linearLayOutWalletInfoBox.setVisibility(View.GONE);
            linearLayOutRedeemSuccess.setVisibility(View.VISIBLE);
        }

        textViewWalletAmount.setText(response.body().getRedeem_msg1());
        textViewClickHere.setText(response.body().getRedeem_msg2());
        textViewRedeemIt.setText(response.body().getRedeem_msg3());

        // The cart id doubles as the order id sent when the order is saved.
        orderid = response.body().getId();
        upiid = response.body().getUpiid();
        currency = response.body().getCurrency();
        customer = response.body().getCustomer();
        requestcode = response.body().getRequestcode();
        total = response.body().getTotal();

        user_cancelled_payment_message = response.body().getUser_cancelled_payment_message();
        no_upi_message = response.body().getNo_upi_message();
        rt1 = response.body().getRt1();
        rt2 = response.body().getRt2();

        // With a count of zero the page content is swapped for the empty-cart view.
        if (response.body().getCartcount() == 0) {
            NestedScrollViewCart.setVisibility(View.GONE);
            linearLayOutEmptyCart.setVisibility(View.VISIBLE);
        } else {
            NestedScrollViewCart.setVisibility(View.VISIBLE);
            linearLayOutEmptyCart.setVisibility(View.GONE);
        }


        cartExtrasModels.addAll(response.body().getExtras());

        // Placeholder with id "-1" always sits at index 0, ahead of the server's addresses, so the
        // address sheet has at least one entry even when the user has none saved.
        UserDeliveryAddressModel userDeliveryAddressModel = new UserDeliveryAddressModel("-1", "Add new address",
                "", "", "",
                "", "", "",
                "");
        userDeliveryAddressModels.add(userDeliveryAddressModel);
        userDeliveryAddressModels.addAll(response.body().getUserdeliveryaddress_list());

        // Proceeding to payment is offered only when the server reports a current delivery
        // address; otherwise the add-address block is shown instead.
        if (response.body().getUsercurrentdelivery_status()) {
            linearLayOutProceed.setVisibility(View.VISIBLE);
            linearLayOutAddAddressWrapper.setVisibility(View.GONE);
            textViewDeliveryAddress.setText(response.body().getDelivery_address_info().getGeocodeaddress());
            textViewChangeAddressLbl.setVisibility(View.VISIBLE);
        } else {
            linearLayOutProceed.setVisibility(View.GONE);
            linearLayOutAddAddressWrapper.setVisibility(View.VISIBLE);
            textViewChangeAddressLbl.setVisibility(View.GONE);
        }

        textViewDeliveryChargeAmount.setText("\u20B9" + response.body().getDeliverycharge());


        // An empty subtotal or total leaves that row's earlier text and visibility untouched;
        // these rows are only ever made visible here, never hidden again.
        if (response.body().getSubtotal().length() != 0) {
            textViewSubTotalAmount.setText("\u20B9" + response.body().getSubtotal());
            linearLayOutSubTotal.setVisibility(View.VISIBLE);
        }

        if (response.body().getTotal().length() != 0) {
            textViewTotalAmount.setText("\u20B9" + response.body().getTotal());
            textViewCartTotalToProceed.setText("\u20B9" + response.body().getTotal());
            linearLayOutTotal.setVisibility(View.VISIBLE);
        }

        // Adapters are recreated on every render, not notified of changes.
        fillCartItems();
        fillExtraItems();
    }

    /**
     * Loads the cart using the stored geocode parent, delivery and franchaise ids plus
     * cartid_pass. A non-success HTTP reply clears the named preferences file through
     * MainActivity.mContext, opens PhoneNumberActivity and finishes this screen. A transport
     * failure only hides the page and shows a snackbar.
     */
    private void loadData() {
        wallet_redeemed_status = false;
        String geocode_parent_address_id = AppRetrofitInstance.pref.getString(AppCommon.app_customer_geocode_parent_address_id, "");
        String delivery_address_id = AppRetrofitInstance.pref.getString(AppCommon.app_customer_delivery_address_id, "");
        String franchaise_id = AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, "");
        Log.d(AppCommon.app_name, "cartid_pass = " + cartid_pass + " fran = " + franchaise_id);
        showProgressDialogWithTitle("Loading..");

        retrofitInstance = AppRetrofitInstance.createService();
        API_GET_CART_DETAILS_RESPONSE_MODEL_CALL = retrofitInstance.API_GET_CART_DETAILS_RESPONSE_MODEL_CALL(new ApiGetCartDetailsRequestModel(geocode_parent_address_id, delivery_address_id, franchaise_id, cartid_pass));

        API_GET_CART_DETAILS_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiGetCartDetailsResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<ApiGetCartDetailsResponseModel> call, @NonNull Response<ApiGetCartDetailsResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    fillCartPage(response);
                } else {
                    linearLayOutCartPage.setVisibility(View.GONE);
                    Log.d(AppCommon.app_name, "error in success 1");
                    SnackbarDanger("An error occurred.");

                    MainActivity.mContext.getSharedPreferences("infomax_pellerio_customer_app", MODE_PRIVATE).edit().clear().apply();

                    //logout processing
                    Intent ii = new Intent(CartActivity.this, PhoneNumberActivity.class);
                    startActivity(ii);
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiGetCartDetailsResponseModel> call, @NonNull Throwable t) {
                hideProgressDialogWithTitle();
                linearLayOutCartPage.setVisibility(View.GONE);
                Log.d(AppCommon.app_name, "error in onFailure");
                if (t instanceof IOException) {
                    SnackbarDanger("Network failure");
                } else {
                    SnackbarDanger("Network failure");
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Boxing the int and calling equals means a null requestcode simply fails the comparison.
        if (Integer.valueOf(requestCode).equals(requestcode)) {
            Log.d(AppCommon.app_name + "onFragment", " succes main 1 = " + requestCode + " , " + resultCode + " , " + data);

            // Only RESULT_OK or the code 11 count as a finished payment; anything else, for
            // example 0 from a cancelled app, shows the cancel message.
            if (RESULT_OK != resultCode && resultCode != 11) {
                SnackbarDanger(user_cancelled_payment_message);
            } else {
                Log.d(AppCommon.app_name + "onFragment", " succes main 2 = " + requestCode + " , " + resultCode + " , " + data);
                if (data != null) {
                    Log.d(AppCommon.app_name + "onFragment not null", " succes main 2 = " + requestCode + " , " + resultCode + " , " + data);
                    // The payment app's reply string travels under the "response" extra; a missing
                    // extra gives null, which the parser turns into "discard".
                    String trxt = data.getStringExtra("response");
                    ArrayList<String> dataList = new ArrayList<>();
                    dataList.add(trxt);
                    upiPaymentDataOperation(dataList);
                } else {
                    Log.d(AppCommon.app_name + "onFragment null", " succes main 2 = " + requestCode + " , " + resultCode + " , " + data);
                    ArrayList<String> dataList = new ArrayList<>();
                    // With no data, "nothing" contains no '=' pair, so no status is parsed and the
                    // payment is reported as failed.
                    dataList.add("nothing");
                    upiPaymentDataOperation(dataList);
                }
            }
        }
    }

    /**
     * Parses the payment app's reply and saves the order on success. It needs a network connection
     * first. It reads only the first list entry.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (isConnectionAvailable(cartContext)) {

            String str = data.get(0);
            Log.d(AppCommon.app_name + "UPIPAY", "upiPaymentDataOperation: " + str);
            if (str == null) str = "discard";
            String status = "";
            String approvalRefNo = "";
            String txnId = "";
            String responseCode = "";
            // UPI apps answer with key=value pairs separated by '&'
            String[] response1 = str.split("&");

            for (int i = 0; i < response1.length; i++) {
                // Only the first two parts are kept, so a value that itself contains '=' is cut at
                // that sign; "a=b=c" yields "b".
                String[] equalStr = response1[i].split("=");
                if (equalStr.length >= 2) {

                    // Keys match regardless of case; "status", "STATUS" and "Status" all set
                    // status.
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].trim();
                    }
                    if (equalStr[0].toLowerCase().equals("txnId".toLowerCase())) {
                        txnId = equalStr[1].trim();
                    }

                    if (equalStr[0].toLowerCase().equals("responseCode".toLowerCase())) {
                        responseCode = equalStr[1].trim();
                    }
                    // ApprovalRefNo and txnRef fill the same variable, so whichever comes later in
                    // the string wins.
                    if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = equalStr[1].trim();
                    }
                } else {
                    // Any segment without '=' shows the cancel message, but parsing of the other
                    // segments continues.
                    SnackbarDanger(user_cancelled_payment_message);
                }
            }

            // Unlike the key match, the value check is case-sensitive: "Success" is treated as a
            // failure.
            if (status.equals("success") || status.equals("SUCCESS")) {
                //Code to handle successful transaction here.
                Toast.makeText(getApplicationContext(), "Transaction successful.", Toast.LENGTH_SHORT).show();
                Log.d(AppCommon.app_name + "UPI", "payment upi_payment_id successfull: ");
                Log.d(AppCommon.app_name + "UPI", "payment txnId successfull: " + txnId);

                // The delivery address id is read from preferences at the moment the payment
                // succeeds.
                String delivery_address_id = AppRetrofitInstance.pref.getString(AppCommon.app_customer_delivery_address_id, "");
                SaveCart(approvalRefNo, txnId, responseCode, status, payment_type, delivery_address_id, orderid);
            } else {
                Log.d(AppCommon.app_name + "UPI", "failed payment: ");
                SnackbarDanger(user_cancelled_payment_message);
            }

        } else {
            SnackbarDanger("Internet connection is not available. Please check and try again");
            Toast.makeText(getApplicationContext(), "Internet connection is not available. Please check and try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameters payment_type and orderid shadow the static fields of the same names. The
     * request also carries the current wallet and first-order flags. On success the flags are
     * cleared and OrderStatusActivity opens with the returned id. This screen is not finished, so
     * coming back reloads the cart in onResume.
     */
    public void SaveCart(String txnRef, String txnID, String responseCode, String success, String payment_type, String deliveryAddressId, String orderid) {
        showProgressDialogWithTitle("Loading..");

        retrofitInstanceSaveOrder = AppRetrofitInstance.createService();
        API_SAVE_ORDER_RESPONSE_MODEL_CLASS = retrofitInstanceSaveOrder.API_SAVE_ORDER_RESPONSE_MODEL_CLASS(new ApiSaveOrderRequestModel(txnRef, txnID, responseCode, success, payment_type, deliveryAddressId, orderid,wallet_redeemed_status,firstorderstatus));

        API_SAVE_ORDER_RESPONSE_MODEL_CLASS.enqueue(new Callback<ApiSaveOrderResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<ApiSaveOrderResponseModel> call, @NonNull Response<ApiSaveOrderResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    wallet_redeemed_status  = false;
                    firstorderstatus = false;
                    Log.d(AppCommon.app_name, "repsponse " + response.body().toString());
                    Intent ii = new Intent(CartActivity.this, OrderStatusActivity.class);
                    ii.putExtra("id", response.body().getId());
                    startActivity(ii);
                } else {
                    Log.d(AppCommon.app_name, "repspons error 1 ");
                    SnackbarDanger("Error occured , try again later");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiSaveOrderResponseModel> call, @NonNull Throwable t) {
                hideProgressDialogWithTitle();
                Log.d(AppCommon.app_name, "repspons error 2 ");
                if (t instanceof IOException) {
                    SnackbarDanger("Network failure");
                } else {
                    SnackbarDanger("Network failure");
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected and available;
     * a missing service or no active network gives false.
     */
    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    private void fillCartItems() {
        // A fresh adapter over the shared list on every render.
        adapterCartProductItemList = new AdapterCartProductItemList(cartItemModels, CartActivity.this);
        recyclrCartItems.setAdapter(adapterCartProductItemList);
        recyclrCartItems.setItemAnimator(new DefaultItemAnimator());
    }

    private void fillExtraItems() {
        Log.d(AppCommon.app_name, "extrs " + cartExtrasModels.toString());
        adapterCartExtraAmountItem = new AdapterCartExtraAmountItem(cartExtrasModels, CartActivity.this);
        recyclerViewAdditionalCharges.setAdapter(adapterCartExtraAmountItem);
        recyclerViewAdditionalCharges.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Modal message box that closes only with its OK button.
     */
    private void showAlert(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(s);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                (dialog, id) -> {
                    dialog.dismiss();
                });
        builder.show();
    }

    /**
     * The caller supplies the anchor view and the context used to resolve the success color.
     */
    public void SnackbarSuccess(String message, View v, Context context) {
        Snackbar mSnackbar;
        mSnackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG);
        mSnackbar.getView().setBackgroundColor(context.getResources().getColor(R.color.appSuccessColor));
        mSnackbar.show();
    }

    /**
     * Always anchored to the page's root layout, with the accent color and long duration; each
     * call replaces any snackbar already shown.
     */
    public void SnackbarDanger(String message) {
        Snackbar mSnackbar;
        mSnackbar = Snackbar.make(findViewById(R.id.relativeLayOutCartPage), message, Snackbar.LENGTH_LONG);
        mSnackbar.getView().setBackgroundColor(getColor(R.color.colorAccent));
        mSnackbar.show();
    }

    /**
     * Static so the network callbacks can call it. Every callback calls it first, closing the
     * dialog that showProgressDialogWithTitle opened.
     */
    private static void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    /**
     * Reuses the single dialog and changes only its message; setCancelable(false) keeps it up
     * until a callback dismisses it.
     */
    private static void showProgressDialogWithTitle(String title) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(title);
        progressDialog.show();
    }

}
