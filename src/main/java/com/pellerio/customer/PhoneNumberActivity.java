/*
 * First step of the phone login: it validates a typed phone number and asks the server to send a
 * code. The proceed button checks the number, and sendPhoneNumber posts it together with
 * IMEINumber. On a reply with a true status, the activity opens OtpActivity with the number, the
 * server's validtime, the device id and the send result as extras. The screen stores itself in the
 * static pnActy when created, so that OtpActivity can finish it after a successful verification.
 * Each reply is reported in a Snackbar under a non-cancelable progress dialog.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.models.ApiGenerateotpRequestModel;
import com.pellerio.models.ApiGenerateotpResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneNumberActivity extends AppCompatActivity {

    private EditText editTextPhone;
    private LinearLayout linearLayOutProceedPhone;
    private Snackbar barLoadMoreSnack;
    private RetrofitApiInstance retrofitInstance;

    private String phone;

    /**
     * Public, and not assigned in this class. It is sent with each request in whatever state it
     * holds and is forwarded to OtpActivity for resends.
     */
    public String IMEINumber = "";

    // Kept so OtpActivity can close this screen after a successful verification
    public static Activity pnActy;

    private ProgressDialog progressDialog;

    private Call<ApiGenerateotpResponseModel> API_GENERATEOTP_RESPONSE_MODEL_CALL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);

        progressDialog = new ProgressDialog(this);
        // Set on every creation, so a newer instance replaces the reference held for OtpActivity.
        pnActy=this;


        linearLayOutProceedPhone = findViewById(R.id.linearLayOutProceedPhone);
        editTextPhone = findViewById(R.id.editTextPhone);

        linearLayOutProceedPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = editTextPhone.getText().toString().trim();

                // Both tests must pass after trimming. "98765 43210" has 11 characters and is
                // rejected, and a number with a leading "+" and country code also fails the
                // 10-character rule.
                if (!Patterns.PHONE.matcher(phone).matches() || phone.length() != 10) {
                    barLoadMoreSnack = Snackbar.make(
                            findViewById(R.id.linearLayOutPhonePage),
                            "Invalid phone number",
                            Snackbar.LENGTH_LONG);

                    barLoadMoreSnack.getView().setBackgroundColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    barLoadMoreSnack.show();
                } else {
                    sendPhoneNumber(phone);
                }
            }
        });
    }

    /**
     * The parameter shadows the phone field, and the callback's extra uses this captured
     * parameter.
     */
    private void sendPhoneNumber(String phone) {
        showProgressDialogWithTitle("Loading ...");
        Log.d(AppCommon.app_name, "in loading");

        try {
            retrofitInstance = AppRetrofitInstance.createService();
            API_GENERATEOTP_RESPONSE_MODEL_CALL = retrofitInstance.API_GENERATEOTP_RESPONSE_MODEL_CALL(
                    new ApiGenerateotpRequestModel(phone, IMEINumber));
            API_GENERATEOTP_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiGenerateotpResponseModel>() {
                @Override
                public void onResponse(Call<ApiGenerateotpResponseModel> call, Response<ApiGenerateotpResponseModel> response) {
                    hideProgressDialogWithTitle();
                    responseMessage(response);
                    // Boolean.TRUE.equals treats a null status as false without unboxing it. With
                    // a false status the user stays here and sees the error Snackbar.
                    if (response.isSuccessful() && Boolean.TRUE.equals(response.body().getStatus())) {
                        Intent OTPPage = new Intent(getApplicationContext(), OtpActivity.class);
                        OTPPage.putExtra("phonenumber", phone);
                        // OtpActivity reads this extra as an int and uses it as the countdown
                        // length in milliseconds.
                        OTPPage.putExtra("timetocount", response.body().getValidtime());
                        OTPPage.putExtra("imenumber", IMEINumber);
                        // Always true at this point because of the check above, so OtpActivity
                        // shows the server's message on arrival.
                        OTPPage.putExtra("otpsendstatus", response.body().getStatus());
                        OTPPage.putExtra("otpsendmessage", response.body().getMessage());
                        startActivity(OTPPage);
                    }

                }

                @Override
                public void onFailure(Call<ApiGenerateotpResponseModel> call, Throwable t) {
                    // Network failures keep the user on this screen so they can submit again.
                    hideProgressDialogWithTitle();

                    barLoadMoreSnack = Snackbar.make(
                            findViewById(R.id.linearLayOutPhonePage),
                            "Some error occured, please try again later",
                            Snackbar.LENGTH_LONG);

                    barLoadMoreSnack.getView().setBackgroundColor(
                            ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    barLoadMoreSnack.show();

                }
            });
        } catch (Exception e) {
            // Exceptions while creating the service or call are only logged.
            Log.d(AppCommon.app_name, "exce = ", e);
        }
    }


    private void responseMessage(Response<ApiGenerateotpResponseModel> response) {

        // An unsuccessful HTTP status has no body. The null check keeps a missing Boolean status
        // from being unboxed. Either, or a false status, shows a generic "Error" and drops the
        // server's message.
        if (response.isSuccessful() && response.body().getStatus() != null && response.body().getStatus()) {
            barLoadMoreSnack = Snackbar.make(
                    findViewById(R.id.linearLayOutPhonePage),
                    response.body().getMessage(),
                    Snackbar.LENGTH_LONG);

            barLoadMoreSnack.getView().setBackgroundColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.appSuccessColor));

        } else {
            barLoadMoreSnack = Snackbar.make(
                    findViewById(R.id.linearLayOutPhonePage),
                    "Error",
                    Snackbar.LENGTH_LONG);

            barLoadMoreSnack.getView().setBackgroundColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        }
        barLoadMoreSnack.show();
    }

    /**
     * The dialog cannot be cancelled by the user. It is dismissed in both request callbacks.
     */
    private void showProgressDialogWithTitle(String title) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(title);
        progressDialog.show();
    }

    private void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }
}
