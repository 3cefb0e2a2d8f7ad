/*
 * Acts as the launch screen that routes the user onward. onCreate starts a Play in-app update
 * check, publishes the application context in a static field read by GeocoderFunctions, requests
 * the FCM token into AppCommon, then calls LoadPageData. With no value stored under the app_token
 * key it opens PhoneNumberActivity. With location permission it reads the last known location
 * through the fused client, saves it the first time and opens HomeActivity; otherwise it asks for
 * fine location and continues in onRequestPermissionsResult. When permission is denied or no
 * location is known it stays open, showing the fallback background and an indefinite snackbar.
 */
package com.pellerio.customer;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.models.ApiGetFranchIdByLatLngResponseModel;
import com.pellerio.models.ApiSaveLatLngWithReverseGeocodeAddressResponseModel;

import retrofit2.Call;

public class MainActivity extends AppCompatActivity implements LocationListener {

    /**
     * Not assigned in this class; LoadPageData stores whatever it holds under app_phone_key.
     */
    public static String IMEINumber = "";
    private RetrofitApiInstance retrofitInstance;
    public static ProgressBar horizontalProgress;
    private FusedLocationProviderClient fusedLocationClient;
    private LinearLayout linearLayOutDefaultBackGrd;
    private TextView textViewWeHaveNoService     , textViewChangeLocation;
    private ProgressDialog progressDialog;
    /**
     * Set to the application context in onCreate, so it is null until this activity has been
     * created once; GeocoderFunctions builds its Geocoder from it.
     */
    public static Context mContext;
    public static Activity activity;

    public static Integer currentView;
    public static BottomNavigationView nav_view;
    public static BottomNavigationView navigation;


    private Call<ApiSaveLatLngWithReverseGeocodeAddressResponseModel> API_GET_ADDRESS_FROM_LAT_LNG_RESPONSE_MODEL_CALL;
    private Call<ApiGetFranchIdByLatLngResponseModel> API_GET_FRANCH_ID_BY_LAT_LNG_RESPONSE_MODEL_CALL;
    private AppUpdateManager appUpdateManager;
    private Snackbar barLoadMoreSnack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressDialog                      = new ProgressDialog(this);
        activity                            = this;

        linearLayOutDefaultBackGrd          = findViewById(R.id.linearLayOutDefaultBackGrd);
        // Hidden at start; only the permission-denied and no-location paths make it visible again.
        linearLayOutDefaultBackGrd.setVisibility(View.GONE);

        // Starts an asynchronous check; its result arrives later in the success listener and does
        // not hold up the steps below.
        appUpdateFunction();
        mContext = getApplicationContext();

        // Created before LoadPageData because GeocoderFunc, reached from it, uses this client.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Asynchronous: AppCommon.fcm_token keeps its previous value, "" on a fresh start, until
        // the callback succeeds.
        fcmGenerationToken();
        // Last step, since it may open another activity and finish this one.
        LoadPageData();
    }

    private void fcmGenerationToken(){
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the token is only logged and fcm_token is left unchanged.
                        if (!task.isSuccessful()) {
                            Log.d(AppCommon.app_name, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token    = task.getResult().getToken();
                        Log.d(AppCommon.app_name+" app token ", token);
                        AppCommon.fcm_token = token;
                    }
                });
    }

    private void appUpdateFunction() {
        Log.d(AppCommon.app_name, "in check update");
        appUpdateManager        = AppUpdateManagerFactory.create(this);
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Only an immediate update is offered, and only when one is available and that
                // type is allowed; otherwise it just logs.
                if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // The flow's result comes back to onActivityResult with request code 1,
                        // where it is only passed to super.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,MainActivity.this,RequestUpdate);
                    } catch (IntentSender.SendIntentException ex) {
                        ex.printStackTrace();
                    }
                }
                else{
                    Log.d(AppCommon.app_name, "update not available");
                }
            }
        });
    }

    /**
     * An instance field initialiser, so it already holds 1 when onCreate and onResume use it,
     * despite being declared here.
     */
    int RequestUpdate=1;
    @Override
    public void onResume() {
        super.onResume();
        Log.d(AppCommon.app_name, "resume");

        // appUpdateManager is set in onCreate, which runs before onResume. This re-enters the
        // immediate update flow when Play reports that an update this app started is still in
        // progress, for example after the user left the app during it.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        new OnSuccessListener<AppUpdateInfo>() {
                            @Override
                            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                                if (appUpdateInfo.updateAvailability()
                                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                    try {
                                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE,MainActivity.this,RequestUpdate);
                                    } catch (IntentSender.SendIntentException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    private void LoadPageData() {
        // getString defaults to "", so a missing key and a stored empty string both send the user
        // to PhoneNumberActivity.
        if(AppRetrofitInstance.pref.getString(AppCommon.app_token,"").length() == 0)
        {
            AppRetrofitInstance.editor.putString(AppCommon.app_phone_key, IMEINumber).apply();
            Intent intent = new Intent(this, PhoneNumberActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from the phone
            // number screen does not return here.
            finish();
        }
        else if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
        {
            // Coarse permission alone passes this check, but getCurrentLocationLatLng tests fine
            // permission only and requests it in that case.
            getCurrentLocationLatLng();
        }
        else{
            ShowAlertBoxForLoactionAccessInfo();
        }
    }

    private void ShowAlertBoxForLoactionAccessInfo() {
        // Request code 1 is the one case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only forwards to super; the update flow's result is not inspected here.
        super.onActivityResult(requestCode,resultCode,data);
    }

    private void getCurrentLocationLatLng() {
        try{
            if (ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                // Shown on every launch that reaches this point with fine permission.
                Toast.makeText(getApplicationContext(), "Permission granted ", Toast.LENGTH_LONG).show();
                Log.d(AppCommon.app_name, "For location ");
                GeocoderFunc();
            }
            else
            {
                Toast.makeText(getApplicationContext(), "Request Permission ", Toast.LENGTH_LONG).show();
                // Uses the same request code 1 as ShowAlertBoxForLoactionAccessInfo, so the answer
                // also ends up in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},1);
            }
        }catch (Exception ex)
        {
            // Any exception here is only printed, and the screen stays as it is.
            ex.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        Log.d(AppCommon.app_name, "request code = "+requestCode);
        switch (requestCode)
        {
            // Other request codes are ignored.
            case 1:
                // grantResults can be empty when the permission request is interrupted, so the
                // length is checked before the first entry is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(AppCommon.app_name, "lat lng permission granted");
                    // Rechecks the live permission state before reading the location.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        linearLayOutDefaultBackGrd.setVisibility(View.GONE);
                        GeocoderFunc();
                    }
                    else{
                        Log.d(AppCommon.app_name, "lat lng permission granted false");
                        linearLayOutDefaultBackGrd.setVisibility(View.VISIBLE);
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.containerMain) , "Permission denied to access location.", Snackbar.LENGTH_INDEFINITE);
                        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                        snackbar.show();
                    }
                }
                else {
                    // Denied or interrupted: the fallback background and an indefinite snackbar
                    // stay until the user leaves the screen.
                    linearLayOutDefaultBackGrd.setVisibility(View.VISIBLE);
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.containerMain) , "Permission denied to access location.", Snackbar.LENGTH_INDEFINITE);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                    snackbar.show();
                }
                return;
        }
    }

    private void GeocoderFunc() {
        // Either fine or coarse permission lets the last location be read; with neither it only
        // logs and the screen stays as it is.
        if((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                || (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
        {
            // The listener runs later on the main thread, after this method has returned.
            fusedLocationClient.getLastLocation().addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    Location location = task.isSuccessful() ? task.getResult() : null;
                    // getLastLocation returns null when no fix is cached, and a failed task has no
                    // result. No fresh location is requested, so this screen stays on the fallback
                    // background.
                    if (location != null) {
                        Double lat = location.getLatitude();
                        Double lng  = location.getLongitude();

                        // Empty means no current position has been saved yet.
                        String storedLat = AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, "");
                        // Store the current position only the first time
                        if(storedLat.length() == 0)
                        {
                            // Later launches keep these first coordinates; a newer fix is not
                            // written over them, though HomeActivity is still opened.
                            AppRetrofitInstance.editor.putString(AppCommon.app_customer_current_lat, ""+lat).apply();
                            AppRetrofitInstance.editor.putString(AppCommon.app_customer_current_lng, ""+lng).apply();
                        }
                        Log.d(AppCommon.app_name, "Load home 1");
                        // These logs print the stored values, which can differ from this fix after
                        // the first launch.
                        Log.d(AppCommon.app_name, "lat = "+AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, ""));
                        Log.d(AppCommon.app_name, "lng = "+AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lng, ""));
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        startActivity(intent);
                        // Finish so going back from HomeActivity does not return to this launch
                        // screen.
                        finish();
                    }
                    else {
                        // Shows the fallback background with an indefinite snackbar; the user is
                        // not moved on.
                        linearLayOutDefaultBackGrd.setVisibility(View.VISIBLE);
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.containerMain) , "Your location could not be determined !!", Snackbar.LENGTH_INDEFINITE);
                        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                        snackbar.show();
                        Log.d(AppCommon.app_name, "Location not available");
                    }
                }
            });
        }
        else{
            Log.d(AppCommon.app_name, "no permission return");
        }
    }

    private void showProgressDialogWithTitle(String message) {

        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }

    private void hideProgressDialogWithTitle() {
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.dismiss();
    }

    /**
     * The LocationListener callbacks are empty; positions in this class come only from
     * getLastLocation in GeocoderFunc.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
