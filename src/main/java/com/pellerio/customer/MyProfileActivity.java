/*
 * Shows the app version, the customer's phone number and their order history, which is fetched
 * from the server. onCreate binds the views and hides the scrollable content and the empty-state
 * card, then calls loadData. loadData shows a blocking spinner and enqueues a profile request
 * keyed by the stored franchise id. A successful response fills the list, the empty-state card and
 * the phone text, then reveals the content. An unsuccessful HTTP response clears preferences and
 * routes to phone entry, while a transport failure only shows a snackbar.
 */
package com.pellerio.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pellerio.adapters.AdapterOrderHistoryList;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.models.ApiUserprofileRequestModel;
import com.pellerio.models.ApiUserprofileResponseModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends AppCompatActivity {

    private TextView textViewAppVersion, textViewProfilePhone;
    private Snackbar barLoadMoreSnack;
    private ImageView imgViewProfilePageBack;
    private CardView cardViewNoRecords;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerViewOrderHistory;

    private AdapterOrderHistoryList adapterOrderHistoryList;
    private NestedScrollView nestedScrollView;

    private RetrofitApiInstance retrofitInstance;
    private Call<ApiUserprofileResponseModel> API_USERPROFILE_RESPONSE_MODEL_CALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        progressDialog = new ProgressDialog(this);

        imgViewProfilePageBack = (ImageView) findViewById(R.id.imgViewProfilePageBack);
        imgViewProfilePageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(AppCommon.app_name,"Back");
                MyProfileActivity.this.finish();
            }
        });

        textViewAppVersion  = (TextView) findViewById(R.id.textViewAppVersion);
        try{
            // The flag 0 asks for no extra package details; the lookup uses this app's own package
            // name.
            String version  = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            textViewAppVersion.setText("Version: "+version);
        }catch (PackageManager.NameNotFoundException Ex){
            Ex.printStackTrace();
        }
        cardViewNoRecords = (CardView) findViewById(R.id.cardViewNoRecords);
        cardViewNoRecords.setVisibility(View.GONE);

        textViewProfilePhone = (TextView) findViewById(R.id.textViewProfilePhone);


        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // Kept hidden until a successful response fills it, so an empty or half-filled profile is
        // never shown.
        nestedScrollView.setVisibility(View.GONE);


        recyclerViewOrderHistory = (RecyclerView) findViewById(R.id.recyclerViewOrderHistory);
        recyclerViewOrderHistory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        // Nested scrolling is off so the list scrolls together with the enclosing NestedScrollView
        // instead of on its own.
        recyclerViewOrderHistory.setNestedScrollingEnabled(false);

        loadData();
    }

    private void loadData(){
        // Falls back to an empty id when none is stored, and the request is still sent with it.
        String franchise_id = AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id,"");
        // The dialog is not cancelable, so the screen stays blocked until one of the two callbacks
        // below dismisses it.
        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        API_USERPROFILE_RESPONSE_MODEL_CALL = retrofitInstance.API_USERPROFILE_RESPONSE_MODEL_CALL(new ApiUserprofileRequestModel(franchise_id));
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread,
        // which is why the views are updated directly.
        API_USERPROFILE_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiUserprofileResponseModel>() {
            @Override
            public void onResponse(Call<ApiUserprofileResponseModel> call, Response<ApiUserprofileResponseModel> response) {
                hideProgressDialogWithTitle();
                // True only for HTTP status codes 200 to 299.
                if(response.isSuccessful())
                {
                    // The adapter is built from the order list exactly as it arrives, before that
                    // list is checked for null.
                    adapterOrderHistoryList = new AdapterOrderHistoryList(response.body().getOrderlist(),MyProfileActivity.this);
                    recyclerViewOrderHistory.setAdapter(adapterOrderHistoryList);

                    // The card appears only for a non-null, empty list. For example, 0 orders
                    // shows it and 3 orders hides it, and a null list also hides it.
                    if((response.body().getOrderlist()!= null)&&((response.body().getOrderlist().size()== 0))) {
                        cardViewNoRecords.setVisibility(View.VISIBLE);
                    }
                    else{
                        cardViewNoRecords.setVisibility(View.GONE);
                    }
                    recyclerViewOrderHistory.setItemAnimator(new DefaultItemAnimator());

                    textViewProfilePhone.setText(response.body().getUser_phone_number());

                    nestedScrollView.setVisibility(View.VISIBLE);
                }
                else{
                    // Any non-2xx status, such as 401 or 500, takes this branch.
                    ShowErrorMessage("An error occurred.");
                    // Clear the stored session and return to phone number entry
                    MainActivity.mContext.getSharedPreferences("infomax_pellerio_customer_app", Context.MODE_PRIVATE).edit().clear().apply();

                    Intent intent = new Intent(MyProfileActivity.this, PhoneNumberActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so pressing back from
                    // phone entry does not return here.
                    finish();
                }
            }
            @Override
            public void onFailure(Call<ApiUserprofileResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                // Both branches show the same text for connectivity errors and for any other
                // throwable.
                if (t instanceof IOException) {
                    ShowErrorMessage("Network failure");
                } else {
                    ShowErrorMessage("Network failure");
                }
            }
        });
    }

    private void ShowErrorMessage(String errmsg){
        // The snackbar is anchored on the scroll view, which stays hidden on failure paths.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.nestedScrollView), errmsg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        snackbar.show();
    }

    /**
     * Called first thing in both onResponse and onFailure, so the spinner closes on every outcome.
     */
    private void hideProgressDialogWithTitle(){
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    private void showProgressDialogWithTitle(String title){
        // Uses a spinner rather than a progress bar because the request gives no progress to
        // report.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(title);
        progressDialog.show();
    }


}
