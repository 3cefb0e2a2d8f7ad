/*
 * Shows the referral page. onCreate binds the views and click handlers, then loadData fetches the
 * referral details through Retrofit while a blocking progress dialog is shown. A successful
 * response fills the description, referral count and wallet text, and stores the code, link and
 * share message in fields that the share button later combines into a plain-text send intent.
 * onDestroy cancels the pending call and dismisses the dialog.
 */
package com.pellerio.customer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.models.ApiReferPageDetailsResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppRefferelActivity extends AppCompatActivity {
    private RetrofitApiInstance retrofitInstance;
    private ProgressDialog progressDialog;
    private TextView textViewReffrelDesc,textViewNumberOfReffrel,textViewAmountInWallet;
    private Button buttonReferFriend;
    private ImageView imgViewAppRefferelBack;
    /**
     * Filled only by a successful response; the share button reads them, so they are null before
     * that.
     */
    private String refferel_code,url,message_to_share;

    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Call<ApiReferPageDetailsResponseModel> API_REFER_PAGE_DETAILS_RESPONSE_MODEL_CALL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_refferel);

        // Created before loadData, which shows it straight away.
        progressDialog                      = new ProgressDialog(this);
        textViewReffrelDesc                 = findViewById(R.id.textViewReffrelDesc);
        textViewNumberOfReffrel             = findViewById(R.id.textViewNumberOfReffrel);
        textViewAmountInWallet              = findViewById(R.id.textViewAmountInWallet);
        imgViewAppRefferelBack              = findViewById(R.id.imgViewAppRefferelBack);
        imgViewAppRefferelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        buttonReferFriend                   = findViewById(R.id.buttonReferFriend);
        buttonReferFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text is the link, a newline, the message, then ". \n CODE: " and the code;
                // e.g. link "L", message "M" and code "C7" give "L\nM. \n CODE: C7".
                sendIntent.putExtra(Intent.EXTRA_TEXT, url+"\n"+message_to_share+". \n CODE: "+refferel_code);
                sendIntent.setType("text/plain");
                // Try to invoke the intent.
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                // The chooser lets the user pick the receiving app each time; a null title uses
                // the system default.
                startActivity(shareIntent);
            }
        });

        // Called last so every view the callbacks write to is already bound.
        loadData();
    }

    private void loadData() {
        // The dialog cannot be cancelled, so the screen stays blocked until onResponse or
        // onFailure dismisses it. Closing the screen dismisses it and cancels the request.
        this.showProgressDialogWithTitle("Loading..");

        // A new service instance is created on every load.
        retrofitInstance    = AppRetrofitInstance.createService();
        this.API_REFER_PAGE_DETAILS_RESPONSE_MODEL_CALL = this.retrofitInstance.API_REFER_PAGE_DETAILS_RESPONSE_MODEL_CALL();
        this.API_REFER_PAGE_DETAILS_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiReferPageDetailsResponseModel>() {
            @Override
            public void onResponse(Call<ApiReferPageDetailsResponseModel> call, Response<ApiReferPageDetailsResponseModel> response) {
                // Dismissed first so the dialog closes on both the success and the error branch.
                AppRefferelActivity.this.hideProgressDialogWithTitle();
                // isSuccessful covers HTTP 2xx only; the body and its getResponse() are then read
                // without null checks.
                if (response.isSuccessful()) {
                    Log.d(AppCommon.app_name, "response = "+response.body().toString());
                    textViewReffrelDesc.setText(response.body().getResponse().getDescription());
                    refferel_code = response.body().getResponse().getReffer_code();
                    url = response.body().getResponse().getUrl();
                    message_to_share = response.body().getResponse().getMessage_to_share();
                    textViewNumberOfReffrel.setText(response.body().getResponse().getNumber_of_referal());
                    // Prefixes the rupee sign, so a wallet amount of 50 is shown as "₹50".
                    textViewAmountInWallet.setText("₹"+response.body().getResponse().getWallet_amount());
                } else {
                    SnackBarDanger("An error occurred. please try again later.");
                }
            }

            @Override
            public void onFailure(Call<ApiReferPageDetailsResponseModel> call, Throwable t) {
                // Also reached when onDestroy cancels the call, since Retrofit reports a cancelled
                // call through onFailure.
                AppRefferelActivity.this.hideProgressDialogWithTitle();
                SnackBarDanger("An error occurred. please try again later.");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Non-null here because onCreate always calls loadData; cancelling a finished call has no
        // effect.
        API_REFER_PAGE_DETAILS_RESPONSE_MODEL_CALL.cancel();
        // dismiss on a dialog that is not showing does nothing, so this works whether or not a
        // callback already hid it.
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void SnackBarDanger(String message){
        // Anchored to the page's scroll view, tinted with the accent colour and shown for
        // LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.nestedScrollViewAppReferel), message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        snackbar.show();
    }

    private void hideProgressDialogWithTitle() {
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.dismiss();
    }

    private void showProgressDialogWithTitle(String message) {

        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }
}
