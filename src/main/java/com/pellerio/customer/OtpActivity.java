/*
 * Second step of the phone login: it takes the phone number, countdown length, device id and
 * first-send result from the launching intent, then verifies the code the user types. The proceed
 * button calls CheckOtp, which applies a length check, then SubmitOTP, which posts phone and code.
 * When the reply has a true status, SubmitOTP writes the returned token through
 * AppRetrofitInstance.editor, opens MainActivity and finishes both this screen and the
 * phone-number screen held in PhoneNumberActivity.pnActy. The resend link stays hidden until the
 * countdown ends, and resendOTP then re-requests a code and restarts the timer. Each request shows
 * a non-cancelable progress dialog, and each reply is reported in a Snackbar.
 */
package com.pellerio.customer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.models.ApiGenerateotpRequestModel;
import com.pellerio.models.ApiGenerateotpResponseModel;
import com.pellerio.models.ApiVerifyOtpRequestModel;
import com.pellerio.models.ApiVerifyOtpResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends AppCompatActivity {

    private FloatingActionButton floatingButtonOtpBack;
    private RetrofitApiInstance retrofitInstance;
    private Snackbar barLoadMoreSnack;

    private TextView textViewOtpLbl , textViewResendOtp , resenOtpLbl;
    private EditText editTextOTP;
    private LinearLayout linearLayOutProceedOTP;

    /**
     * phone and imenumber come from the intent and are reused unchanged for every resend. otp
     * holds the last trimmed input sent for verification.
     */
    private String phone , otp , imenumber;
    /**
     * Read from the intent. Only when true is the message from the first send shown on arrival.
     */
    private Boolean otpsendStatus = false;

    private ProgressDialog progressDialog;

    /**
     * Each request assigns a fresh call to these fields, so each field holds only the most recent
     * call.
     */
    private Call<ApiGenerateotpResponseModel> API_GENERATEOTP_RESPONSE_MODEL_CALL;
    private Call<ApiVerifyOtpResponseModel> API_VERIFY_OTP_RESPONSE_MODEL_CALL;

    /**
     * Countdown length in milliseconds, taken from the "timetocount" extra. Every restart reuses
     * this same value.
     */
    private int timetocount;
    /**
     * Kept so that onDestroy can cancel whichever timer is running.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        progressDialog = new ProgressDialog(this);

        textViewOtpLbl = findViewById(R.id.textViewOtpLbl);
        textViewResendOtp = findViewById(R.id.textViewResendOtp);
        resenOtpLbl = findViewById(R.id.resenOtpLbl);
        editTextOTP = findViewById(R.id.editTextOTP);
        linearLayOutProceedOTP = findViewById(R.id.linearLayOutProceedOTP);
        floatingButtonOtpBack = findViewById(R.id.floatingButtonOtpBack);

        // The underline makes the label look like a link. It stays gone until the first countdown
        // finishes.
        resenOtpLbl.setPaintFlags(resenOtpLbl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        resenOtpLbl.setVisibility(View.GONE);
        resenOtpLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOTP();
            }
        });

        floatingButtonOtpBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without extras, no timer starts, so the resend link never appears and phone stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            phone = extras.getString("phonenumber");
            // getInt returns 0 when the key is absent. A 0 ms countdown finishes at once and shows
            // the resend link immediately.
            timetocount = extras.getInt("timetocount");
            textViewOtpLbl.setText("We have send OTP to " + phone);
            imenumber = extras.getString("imenumber");

            // Defaults to false when absent, and then no arrival Snackbar is shown.
            otpsendStatus = getIntent().getExtras().getBoolean("otpsendstatus");

            // The countdown starts whether or not the first send succeeded.
            countDown(timetocount);

            if(otpsendStatus) {
                barLoadMoreSnack = Snackbar.make(
                        findViewById(R.id.linearLayOutPhoneOtpPage),
                        extras.getString("otpsendmessage"),
                        Snackbar.LENGTH_LONG);

                barLoadMoreSnack.getView().setBackgroundColor(
                        ContextCompat.getColor(getApplicationContext(), R.color.appSuccessColor));
                barLoadMoreSnack.show();
            }
        }

        linearLayOutProceedOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckOtp();
            }
        });
    }

    /**
     * The timer restarts only on an HTTP success, whatever the body's status is. A failed HTTP
     * reply or onFailure leaves the link visible so the user can try again.
     */
    private void resendOTP() {
        showProgressDialogWithTitle("Loading ...");
        retrofitInstance = AppRetrofitInstance.createService();
        try {
            retrofitInstance = AppRetrofitInstance.createService();
            API_GENERATEOTP_RESPONSE_MODEL_CALL = retrofitInstance.API_GENERATEOTP_RESPONSE_MODEL_CALL(
                    new ApiGenerateotpRequestModel(phone, imenumber));
            API_GENERATEOTP_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiGenerateotpResponseModel>() {
                @Override
                public void onResponse(Call<ApiGenerateotpResponseModel> call, Response<ApiGenerateotpResponseModel> response) {
                    hideProgressDialogWithTitle();
                    responseMessage(response);

                    if (response.isSuccessful()) {
                        resenOtpLbl.setVisibility(View.GONE);
                        countDown(timetocount);
                    }

                }

                @Override
                public void onFailure(Call<ApiGenerateotpResponseModel> call, Throwable t) {
                    hideProgressDialogWithTitle();
                }
            });
        } catch (Exception e) {
            // Exceptions while building or enqueuing the call are only logged, and no Snackbar is
            // shown.
            Log.d(AppCommon.app_name, "exce = ", e);
        }
    }

    /**
     * Ticks every 1000 ms, and integer division drops the fraction, e.g. 45500 ms left shows "45
     * sec". A new timer starts on each call. Resend is reachable only after onFinish, so the
     * earlier timer has already ended. Closing the screen cancels the running one.
     */
    private void countDown(int timeInMillis) {
        countDownTimer = new CountDownTimer(timeInMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                textViewResendOtp.setText("Resend OTP in " + millisUntilFinished / 1000 + " sec");
            }
            public void onFinish() {
                resenOtpLbl.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Length is the only check. After trimming, "12345" is rejected and "123456" or "1234567" is
     * sent as typed.
     */
    private void CheckOtp() {
        otp = editTextOTP.getText().toString().trim();
        if (otp.length() < 6) {
            barLoadMoreSnack = Snackbar.make(
                    findViewById(R.id.linearLayOutPhoneOtpPage),
                    "Please enter valid OTP",
                    Snackbar.LENGTH_LONG);

            barLoadMoreSnack.getView().setBackgroundColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            barLoadMoreSnack.show();
        } else {
            SubmitOTP();
        }
    }

    /**
     * Sends the stored phone with the code the user entered. The reply is always shown first, and
     * navigation happens afterwards only on success.
     */
    private void SubmitOTP() {
        showProgressDialogWithTitle("Loading ...");
        retrofitInstance = AppRetrofitInstance.createService();
        API_VERIFY_OTP_RESPONSE_MODEL_CALL = retrofitInstance.API_VERIFY_OTP_RESPONSE_MODEL_CALL(
                new ApiVerifyOtpRequestModel(
                        phone, otp));
        API_VERIFY_OTP_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiVerifyOtpResponseModel>() {
            @Override
            public void onResponse(Call<ApiVerifyOtpResponseModel> call, Response<ApiVerifyOtpResponseModel> response) {
                Log.d(AppCommon.app_name,"resp = " + response.body());
                hideProgressDialogWithTitle();
                responseMessageOTP(response);
                // Both HTTP success and a true body status are required. The token is written
                // before MainActivity starts.
                if (response.isSuccessful() && response.body().getStatus()) {
                    AppRetrofitInstance.editor.putString(AppCommon.app_token, response.body().getToken()).apply();
                    Intent homeActivity = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(homeActivity);
                    // Finishing the phone-number screen as well removes both login steps from the
                    // back stack, so Back from MainActivity does not return to them.
                    PhoneNumberActivity.pnActy.finish();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiVerifyOtpResponseModel> call, Throwable t) {
                // On a network failure the user stays on this screen with the code still entered
                // and can press proceed again.
                hideProgressDialogWithTitle();
                barLoadMoreSnack = Snackbar.make(
                        findViewById(R.id.linearLayOutPhoneOtpPage),
                        "Some error occured , try again",
                        Snackbar.LENGTH_LONG);

                barLoadMoreSnack.getView().setBackgroundColor(
                        ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                barLoadMoreSnack.show();
            }
        });
    }

    /**
     * Shows the server's verify message, in the success colour when status is true and the accent
     * colour otherwise. An unsuccessful HTTP status has no body and shows an error instead.
     */
    private void responseMessageOTP(Response<ApiVerifyOtpResponseModel> response) {
        barLoadMoreSnack = Snackbar.make(
                findViewById(R.id.linearLayOutPhoneOtpPage),
                response.isSuccessful() ? response.body().getMessage() : "Some error occured , try again",
                Snackbar.LENGTH_LONG);

        if (response.isSuccessful() && response.body().getStatus()) {
            barLoadMoreSnack.getView().setBackgroundColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.appSuccessColor));
        } else {
            barLoadMoreSnack.getView().setBackgroundColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

        }
        barLoadMoreSnack.show();
    }


    /**
     * Applies the same message and colour rule as responseMessageOTP, but to resend replies. An
     * HTTP success with a false status shows the server's message in the accent colour.
     */
    private void responseMessage(Response<ApiGenerateotpResponseModel> response) {
        barLoadMoreSnack = Snackbar.make(
                findViewById(R.id.linearLayOutPhoneOtpPage),
                response.isSuccessful() ? response.body().getMessage() : "Some error occured , try again",
                Snackbar.LENGTH_LONG);

        if (response.isSuccessful() && response.body().getStatus()) {
            barLoadMoreSnack.getView().setBackgroundColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.appSuccessColor));
        } else {
            barLoadMoreSnack.getView().setBackgroundColor(
                    ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));

        }
        barLoadMoreSnack.show();
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the timer is never created when the intent has no
        // extras. Cancelling stops onTick from writing to the views of a closed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The dialog cannot be dismissed by the user. It is hidden only from the request callbacks.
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
