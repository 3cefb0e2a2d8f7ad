/*
 * Shows one order's progress steps, bill, items and delivery address, keeps the progress steps
 * current by polling the server, and lets the customer rate the order once it is delivered.
 * onCreate binds the views with the review controls disabled, then calls loadData. loadData's
 * first response fills the whole screen and supplies the polling delay and interval. For an
 * undelivered order, loadData calls initatePolling, which posts a delayed call to pollForStatus;
 * that schedules a Timer task calling CheckOrderStatus, which refreshes only the steps and review
 * controls and stops the timer once the order is delivered. onPause stops polling; onResume
 * restarts it while pollingWanted stays true.
 */
package com.pellerio.customer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pellerio.adapters.AdapterCartExtraAmountItemOrderStatus;
import com.pellerio.adapters.AdapterFoodItemInProfile;
import com.pellerio.adapters.AdapterListOrderStatus;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.models.ApiGetOrderStatusByOrderIdRequestModel;
import com.pellerio.models.ApiGetOrderStatusByOrderIdResponseModel;
import com.pellerio.models.ApiSubmitOrderReviewRequestModel;
import com.pellerio.models.ApiSubmitOrderReviewResponseModel;
import com.pellerio.models.CartExtrasModel;
import com.pellerio.models.OrderStatusModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderStatusActivity extends AppCompatActivity {

    private RecyclerView recyclerViewOrderStatus;

    /**
     * Holds the most recent status call; loadData and CheckOrderStatus both assign it, so once
     * polling runs it no longer refers to the first load.
     */
    private Call<ApiGetOrderStatusByOrderIdResponseModel> API_GET_ORDER_STATUS_BY_ORDER_ID_RESPONSE_MODEL_CALL;
    private Call<ApiSubmitOrderReviewResponseModel> API_SUBMIT_ORDER_REVIEW_RESPONSE_MODEL_CALL;

    private RetrofitApiInstance retrofitInstance;
    private AdapterListOrderStatus adapterListOrderStatus;
    /**
     * One dialog shared by loadData and submitReview; it is shown non-cancelable and only the
     * matching request callback dismisses it.
     */
    public ProgressDialog progressDialog;
    private RecyclerView recyclerItemsInOrderHistory;
    private TextView textViewOrderNumber;
    private TextView textViewOrderTotalAmount;
    private TextView textViewDeliveryAddressDetails;
    private AdapterFoodItemInProfile adapterFoodItemInProfile;
    private TextView textViewBillTotal;
    private TextView textViewBillDeliveryCharge;
    private TextView textViewBillWalletRedeem;
    private LinearLayout linearLayOutOrderStatus;
    /**
     * Delay in milliseconds before polling starts, and the period in milliseconds between polls,
     * both copied from the first status response. They stay null until loadData succeeds; polling
     * can only be started from that success path, so they are set before any use.
     */
    private Integer polling_start_time_out;
    private Integer polling_intervel;
    /**
     * Rebuilt on every pollForStatus call, because a TimerTask can be scheduled only once.
     */
    private TimerTask doThis;
    /**
     * Order id from the launching intent's "id" extra; it is sent with the initial load, every
     * poll and the review.
     */
    private String id;


    private RecyclerView recyclerViewAdditionalChargesInStatus;
    private AdapterCartExtraAmountItemOrderStatus adapterCartExtraAmountItem;
    private Boolean SubmitReviewStatus =false;
    private Button buttonSaveResposne;
    private EditText editTextSaveResponse;
    private RatingBar ratingBar;
    /**
     * Read from the form on each button click; rating holds the float as text, such as "3.5".
     */
    private String comment ;
    private String rating;
    /**
     * Backs the status list adapter. It is cleared and refilled in place, so the adapter built in
     * populateOrderStatus sees each poll's data after notifyDataSetChanged.
     */
    private  List<OrderStatusModel> orderStatusModels  = new ArrayList<>();
    /**
     * True while a poll request is in flight, so the timer task skips ticks instead of stacking
     * requests. It is volatile because the timer thread reads it while the request callbacks reset
     * it. It starts false, copied from SubmitReviewStatus.
     */
    private volatile Boolean checkOrderStatus = SubmitReviewStatus ;
    /**
     * A cancelled Timer cannot be scheduled again. Every place that cancels this one also sets it
     * to null, and pollForStatus makes a new one when it finds null.
     */
    private  Timer myTimer;
    /**
     * True from the first status response of an undelivered order until delivery. The delayed
     * start of polling is posted to handler.
     */
    private Boolean pollingWanted = false;
    private final Handler handler = new Handler();
    private Runnable startPolling;
    /**
     * Extra charges of the order, refilled from the first response and displayed by
     * fillExtraAmount.
     */
    private List<CartExtrasModel> cartExtrasModels = new ArrayList<>();
    private Boolean firstorderstatus = false;
    private LinearLayout linearLayOutBillFirstOrder;

    private TextView textViewBillFirstOrderLbl;
    private TextView textViewBillFirstOrder;
    private TextView textViewBillSubTotalTotal;
    private ImageView imgViewOrderStatusPageBack;

    /**
     * Each request builds its own service instance through AppRetrofitInstance.createService.
     */
    private RetrofitApiInstance retrofitInstanceCheckStatus;
    private RetrofitApiInstance retrofitInstanceSumitReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_status);

        imgViewOrderStatusPageBack=(ImageView) findViewById(R.id.imgViewOrderStatusPageBack);
        imgViewOrderStatusPageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first-order discount row stays hidden unless loadData finds firstorderstatus true.
        linearLayOutBillFirstOrder = (LinearLayout) findViewById(R.id.linearLayOutBillFirstOrder);
        linearLayOutBillFirstOrder.setVisibility(View.GONE);
        textViewBillFirstOrderLbl = (TextView) findViewById(R.id.textViewBillFirstOrderLbl);
        textViewBillFirstOrder = (TextView) findViewById(R.id.textViewBillFirstOrder);


        // A new activity instance always finds myTimer null here. pollForStatus reuses this timer
        // unless onPause has cancelled it by then.
        if (myTimer == null){
            myTimer = new Timer();
        }


        id = getIntent().getStringExtra("id");

        progressDialog = new ProgressDialog(OrderStatusActivity.this);

        recyclerViewOrderStatus = (RecyclerView)findViewById(R.id.recyclerViewOrderStatus);
        recyclerViewOrderStatus.setLayoutManager(new LinearLayoutManager(OrderStatusActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerViewOrderStatus.setNestedScrollingEnabled(false);


        recyclerItemsInOrderHistory = (RecyclerView)findViewById(R.id.recyclerItemsInOrderHistory);
        recyclerItemsInOrderHistory.setLayoutManager(new LinearLayoutManager(OrderStatusActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerItemsInOrderHistory.setNestedScrollingEnabled(false);
        textViewOrderNumber = (TextView) findViewById(R.id.textViewOrderNumber);
        textViewBillSubTotalTotal = (TextView) findViewById(R.id.textViewBillSubTotalTotal);
        textViewOrderTotalAmount = (TextView) findViewById(R.id.textViewOrderTotalAmount);
        textViewDeliveryAddressDetails = (TextView) findViewById(R.id.textViewDeliveryAddressDetails);
        textViewBillTotal = (TextView) findViewById(R.id.textViewBillTotal);
        textViewBillDeliveryCharge = (TextView) findViewById(R.id.textViewBillDeliveryCharge);
        textViewBillWalletRedeem = (TextView) findViewById(R.id.textViewBillWalletRedeem);
        linearLayOutOrderStatus = (LinearLayout) findViewById(R.id.linearLayOutOrderStatus);


        recyclerViewAdditionalChargesInStatus = (RecyclerView)findViewById(R.id.recyclerViewAdditionalChargesInStatus);
        recyclerViewAdditionalChargesInStatus.setLayoutManager(new LinearLayoutManager(OrderStatusActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerViewAdditionalChargesInStatus.setNestedScrollingEnabled(false);

        // The order content stays hidden until the first status response has filled it.
        linearLayOutOrderStatus.setVisibility(View.GONE);




        buttonSaveResposne = (Button)findViewById(R.id.buttonSaveResposne);
        editTextSaveResponse = (EditText)findViewById(R.id.editTextSaveResponse);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        // The review controls start disabled; a status response enables them only for a delivered
        // order that has no submitted review.
        buttonSaveResposne.setEnabled(false);
        editTextSaveResponse.setEnabled(false);
        ratingBar.setEnabled(false);


        buttonSaveResposne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment=editTextSaveResponse.getText().toString().trim();
                // Concatenating the float gives text such as "4.0". An untouched bar gives "0.0",
                // which shows a prompt instead of sending a zero rating.
                rating= ""+ratingBar.getRating();


                Log.d(AppCommon.app_name,"comment " + comment +" , rating "+rating);

                if(!rating.equals("0.0"))
                 submitReview(v);
                else
                    ShowErrorMessage(v,"Please rate us.");

            }
        });

        // The first onResume comes after this call while pollingWanted is still false, so polling
        // never starts before the first response arrives.
        loadData();

    }

    /**
     * Sends the order id with the comment and rating fields, so the click handler must set those
     * first. On success the controls are disabled, so no further review can be sent from this
     * screen. On an error response or a failure the controls stay enabled for another attempt.
     */
    private void submitReview(View view)
    {
        showProgressDialogWithTitle("Loading..");
        retrofitInstanceSumitReview = AppRetrofitInstance.createService();
        API_SUBMIT_ORDER_REVIEW_RESPONSE_MODEL_CALL =
                retrofitInstanceSumitReview.API_SUBMIT_ORDER_REVIEW_RESPONSE_MODEL_CALL(
                        new ApiSubmitOrderReviewRequestModel(
                                id, comment, rating));


        API_SUBMIT_ORDER_REVIEW_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiSubmitOrderReviewResponseModel>() {
            @Override
            public void onResponse(Call<ApiSubmitOrderReviewResponseModel> call, final Response<ApiSubmitOrderReviewResponseModel> response) {

                hideProgressDialogWithTitle();
                if (response.isSuccessful()){
                    ShowSuccessMessage(view,response.body().getMessage());

                    buttonSaveResposne.setEnabled(false);
                    editTextSaveResponse.setEnabled(false);
                    ratingBar.setEnabled(false);

                }else{
                    ShowErrorMessage(view,"Some error occured , try again later");
                }
            }

            @Override
            public void onFailure(Call<ApiSubmitOrderReviewResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                ShowErrorMessage(view,"Some error occured , try again later");
            }
        });
    }

    /**
     * Runs from the timer task for each poll. It refreshes only the status steps and the review
     * controls; the bill, items and address keep what loadData set.
     */
    private void CheckOrderStatus(){


        Log.d(AppCommon.app_name,"Requesting server for status");

        // This is set before enqueueing, so a tick that fires before this request returns is
        // skipped.
        checkOrderStatus = true;

        retrofitInstanceCheckStatus = AppRetrofitInstance.createService();
        API_GET_ORDER_STATUS_BY_ORDER_ID_RESPONSE_MODEL_CALL =
                retrofitInstanceCheckStatus.API_GET_ORDER_STATUS_BY_ORDER_ID_RESPONSE_MODEL_CALL(new ApiGetOrderStatusByOrderIdRequestModel(id));

        API_GET_ORDER_STATUS_BY_ORDER_ID_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiGetOrderStatusByOrderIdResponseModel>() {
            @Override
            public void onResponse(Call<ApiGetOrderStatusByOrderIdResponseModel> call, final Response<ApiGetOrderStatusByOrderIdResponseModel> response) {
                // Reset on any response, successful or not, so the next tick can send again.
                checkOrderStatus = false;
                if (response.isSuccessful()){



                    // Same rule as loadData: a delivered order without a submitted review enables
                    // the form. Otherwise any existing review is displayed; a rating of "4" parses
                    // to 4.0 stars.
                    if (response.body().getDelivery_status() != null && response.body().getDelivery_status() == true && response.body().getSubmit_review_status() == false){
                        buttonSaveResposne.setEnabled(true);
                        editTextSaveResponse.setEnabled(true);
                        ratingBar.setEnabled(true);
                    }else {
                        if (response.body().getReview_details() != null){

                            ratingBar.setRating(Float.parseFloat(response.body().getReview_details().getRating()));
                            editTextSaveResponse.setText(response.body().getReview_details().getComment());

                        }
                    }

                    orderStatusModels.clear();
                    orderStatusModels.addAll(response.body().getOrderStatusDetails());
                    // adapterListOrderStatus exists here because polling only begins from
                    // loadData's success path, which also calls populateOrderStatus.
                    adapterListOrderStatus.notifyDataSetChanged();


                    // Delivered: stop polling
                    if (response.body().getDelivery_status() != null && response.body().getDelivery_status() == true && myTimer != null){

                       // Once the order is delivered, the timer stops and pollingWanted is
                       // cleared, so onResume does not restart polling.
                       myTimer.cancel();
                       myTimer=null;
                       pollingWanted = false;

                    }



                }


            }

            @Override
            public void onFailure(Call<ApiGetOrderStatusByOrderIdResponseModel> call, Throwable t) {
                // A failed poll only resets the flag; the next tick tries again and the screen
                // keeps its last data.
                checkOrderStatus = false;

            }
        });


    }


    /**
     * Builds a new adapter over cartExtrasModels on each call, so calling this after refilling the
     * list shows the new extras.
     */
    private void fillExtraAmount(){

        adapterCartExtraAmountItem = new AdapterCartExtraAmountItemOrderStatus(cartExtrasModels, OrderStatusActivity.this);
        recyclerViewAdditionalChargesInStatus.setAdapter(adapterCartExtraAmountItem);
        recyclerViewAdditionalChargesInStatus.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    protected void onDestroy() {

        // Stops polling if the timer is still alive; cancelling lets the timer's thread end.
        if(myTimer != null)
        {
            myTimer.cancel();
            myTimer = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Polling, and a delayed start of it still pending, stop while the screen is away;
        // onResume starts polling again.
        handler.removeCallbacks(startPolling);
        if(myTimer != null)
        {
            myTimer.cancel();
            myTimer = null;
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts polling with no start delay after the screen returns while the order is still
        // undelivered. The first poll fires immediately.
        if (pollingWanted) {
            pollForStatus();
        }
    }

    /**
     * Schedules a task that runs at once, then every polling_intervel milliseconds; each run sends
     * a status request unless one is still pending. scheduleAtFixedRate requires a positive
     * period.
     */
    private void pollForStatus(){

        doThis = new TimerTask() {
            @Override
            public void run() {

                Log.d(AppCommon.app_name,"timer response repeated");

                // Skip while a previous status request is still pending
                if(checkOrderStatus == false) {
                        CheckOrderStatus();
                }
            }
        };

        // onPause and the delivered case both null the timer after cancelling it, so a fresh one
        // is made here when polling restarts.
        if (myTimer == null) {
            myTimer = new Timer();
        }
        myTimer.scheduleAtFixedRate(doThis, 0, polling_intervel);

    }

    /**
     * Called only from loadData's success path for an undelivered order. It marks polling as
     * wanted so onResume can restart it, then waits polling_start_time_out milliseconds before the
     * first poll. If the screen pauses first, onPause removes this pending start.
     */
    private void initatePolling(){

        //Delaying
        pollingWanted = true;
        startPolling = new Runnable() {
            public void run() {
                Log.d(AppCommon.app_name,"Start polling");
                pollForStatus();
            }
        };
        handler.postDelayed(startPolling, polling_start_time_out);

    }




    /**
     * Fetches the full order once and fills every section of the screen. It is the only caller of
     * initatePolling, populateOrderStatus and fillExtraAmount, so polling and the status adapter
     * depend on it succeeding.
     */
    private void loadData() {


        firstorderstatus = false;
        linearLayOutOrderStatus.setVisibility(View.GONE);


        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        API_GET_ORDER_STATUS_BY_ORDER_ID_RESPONSE_MODEL_CALL =
                retrofitInstance.API_GET_ORDER_STATUS_BY_ORDER_ID_RESPONSE_MODEL_CALL(new ApiGetOrderStatusByOrderIdRequestModel(id));

        API_GET_ORDER_STATUS_BY_ORDER_ID_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiGetOrderStatusByOrderIdResponseModel>() {
            @Override
            public void onResponse(Call<ApiGetOrderStatusByOrderIdResponseModel> call, final Response<ApiGetOrderStatusByOrderIdResponseModel> response) {

                hideProgressDialogWithTitle();
                if (response.isSuccessful()){

                    Log.d(AppCommon.app_name,"order status response = " +response.body().toString());
                    Log.d(AppCommon.app_name,"order status response = " +response.body().getOrderdetails().toString());

                    // Both polling values come only from this response; later polls do not change
                    // them.
                    polling_start_time_out = response.body().getPolling_start_time_out();
                    polling_intervel = response.body().getPolling_intervel();


                    cartExtrasModels.clear();
                    cartExtrasModels.addAll(response.body().getOrderdetails().getExtras());
                    fillExtraAmount();


                    // When true, the first-order row shows the server's label and the order's
                    // first-order discount; otherwise the row stays hidden.
                    firstorderstatus = response.body().getFirstorderstatus();

                    if (firstorderstatus) {
                        textViewBillFirstOrderLbl.setText(response.body().getFirstordermsg());
                        textViewBillFirstOrder.setText(response.body().getOrderdetails().getFirstorderdiscount());
                        linearLayOutBillFirstOrder.setVisibility(View.VISIBLE);
                    } else {
                        linearLayOutBillFirstOrder.setVisibility(View.GONE);
                    }


                    if (response.body().getDelivery_status() != null && response.body().getDelivery_status() == true && response.body().getSubmit_review_status() == false){
                        buttonSaveResposne.setEnabled(true);
                        editTextSaveResponse.setEnabled(true);
                        ratingBar.setEnabled(true);
                    }else {
                        if (response.body().getReview_details() != null){

                            ratingBar.setRating(Float.parseFloat(response.body().getReview_details().getRating()));
                            editTextSaveResponse.setText(response.body().getReview_details().getComment());

                        }
                    }


                    // Polling starts only when delivery_status is present and false. A null status
                    // or a delivered order gets no polling.
                    if (response.body().getDelivery_status() != null && response.body().getDelivery_status() != true ){

                        Log.d(AppCommon.app_name,"InitatePolling");

                        initatePolling();

                    }

                    // Amounts are shown exactly as returned, each prefixed with the rupee sign; a
                    // subtotal of 250 displays as "₹250".
                    textViewBillSubTotalTotal.setText("₹" + response.body().getOrderdetails().getSubtotal());
                    textViewBillTotal.setText("₹" +response.body().getOrderdetails().getTotal());
                    textViewBillDeliveryCharge.setText("₹" +response.body().getOrderdetails().getDeliverycharge());
                    textViewBillWalletRedeem.setText("₹" +response.body().getOrderdetails().getWallet_amount());

                    Log.d(AppCommon.app_name,"response = " +response.body().toString());

                    orderStatusModels.clear();
                    orderStatusModels.addAll(response.body().getOrderStatusDetails());
                    // Creates the status adapter over the shared list; CheckOrderStatus later
                    // notifies this adapter instead of replacing it.
                    populateOrderStatus();

                    adapterFoodItemInProfile = new AdapterFoodItemInProfile(response.body().getOrderdetails().getOrderItems(),OrderStatusActivity.this);
                    recyclerItemsInOrderHistory.setAdapter(adapterFoodItemInProfile);
                    recyclerItemsInOrderHistory.setItemAnimator(new DefaultItemAnimator());

                    textViewOrderNumber.setText("Order No: " +response.body().getOrderdetails().getOrdernumber());
                    textViewOrderTotalAmount.setText("Total: ₹" + response.body().getOrderdetails().getTotal());
                    // The address shows on three lines: house number, geocoded address, then the
                    // stored address text.
                    textViewDeliveryAddressDetails.setText(
                            response.body().getUserdeliveryaddress().getHousenumber() +
                                    "\n" + response.body().getUserdeliveryaddress().getGeocodeaddress() +
                                    "\n" + response.body().getUserdeliveryaddress().getAddress());

                    linearLayOutOrderStatus.setVisibility(View.VISIBLE);



                }else{


                    // Any unsuccessful response, not only an authorization error, clears the app's
                    // shared preferences through MainActivity.mContext. It then opens
                    // PhoneNumberActivity and closes this screen.
                    Log.d(AppCommon.app_name, "response error 1 ");
                    MainActivity.mContext.getSharedPreferences("infomax_pellerio_customer_app", MODE_PRIVATE).edit().clear().apply();
                    Intent i = new Intent(OrderStatusActivity.this, PhoneNumberActivity.class);
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiGetOrderStatusByOrderIdResponseModel> call, Throwable t) {
                // On network failure the content stays hidden, polling is not started and a
                // message says so.
                hideProgressDialogWithTitle();
                Log.d(AppCommon.app_name, "response error 2 ");
                // The back image view anchors the Snackbar, since this callback has no clicked
                // view.
                ShowErrorMessage(imgViewOrderStatusPageBack, "Network failure");

            }
        });
    }


    /**
     * Wraps the shared orderStatusModels list in a new adapter; later polls change that list and
     * notify this adapter.
     */
    private void populateOrderStatus() {

        adapterListOrderStatus = new AdapterListOrderStatus(orderStatusModels, OrderStatusActivity.this);
        recyclerViewOrderStatus.setAdapter(adapterListOrderStatus);
        recyclerViewOrderStatus.setItemAnimator(new DefaultItemAnimator());
    }


    public void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    /**
     * Non-cancelable, so the user cannot close it; only hideProgressDialogWithTitle in a request
     * callback removes it.
     */
    public void showProgressDialogWithTitle(String message) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Long Snackbar anchored to the given view with appSuccessColor as background;
     * ShowErrorMessage differs only in using colorAccent.
     */
    private void ShowSuccessMessage(View view, String message) {

        Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View viewSnack = snack.getView();
        viewSnack.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.appSuccessColor));
        snack.show();
    }

    private void ShowErrorMessage(View view, String message) {
        Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View viewSnack = snack.getView();
        viewSnack.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        snack.show();
    }
}
