/*
 * Lets the customer pick a delivery spot by panning a map, asks the server whether the point at
 * the map centre is served, and saves a typed house name, address and landmark for that point.
 * onCreate runs a first check on the stored current coordinates and requests the map. onMapReady
 * centres the camera there, clears drawings while the camera moves and runs the check again
 * whenever it stops. checkServiceAvailable fills the fields that saveLocation later sends, so a
 * save always uses the last completed check. A successful save writes the returned franchise,
 * address and coordinates to shared preferences and closes the screen.
 */
package com.pellerio.customer;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.pellerio.adapters.AdapterNearByPlacesList;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.common.GeocoderFunctions;
import com.pellerio.models.ApiCheckDeliveryAvailabilityByFranchiseIdResponseModel;
import com.pellerio.models.ApiGetFranchIdByLatLngRequestModel;
import com.pellerio.models.ApiGetFranchIdByLatLngResponseModel;
import com.pellerio.models.ApiSaveLatLngWithReverseGeocodeAddressResponseModel;
import com.pellerio.models.ApiSaveUseraddressRequestModel;
import com.pellerio.models.ApiSaveUseraddressResponseModel;
import com.pellerio.models.DeliveryAvailableLocationsModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate hands the map back to onMapReady
 * on this same activity.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; focusMap and circleAnimation dereference it, so they must only
     * run after that callback.
     */
    private GoogleMap mMap;
    private FusedLocationProviderClient fusedLocationClient;
    private SupportMapFragment mapFragment;
    private RetrofitApiInstance retrofitInstance;
    private Snackbar barLoadMoreSnack;
    private RetrofitApiInstance retrofitInstanceSaveGeocder;
    private ProgressDialog progressDialog;
    private GeocoderFunctions geocoderFunctions;

    /**
     * Each check resets these to empty, then fills them for the checked point; saveLocation sends
     * them as they stand.
     */
    private String customer_geocoder_parent_id, latToSave, lngToSave, geocodderAddressToSave;
    private FloatingActionButton floatingButtonMapActivityBack;
    private Boolean fromAddNewAddress = false;
    private View view;
    private TextView textViewAddressInMapFragment, textViewNoServiceAvailable;

    /**
     * Coordinate strings read from preferences in onMapReady for the first camera position.
     */
    private String lat, lng;

    private EditText houseName, houseAddress, houseLandMark;
    private String hname, haddress, hlandmark;
    /**
     * Each service check clears this, and only a successful response with a true status sets it.
     * The save button refuses to save while it is false.
     */
    private Boolean serviceAvailable = false;
    private LinearLayout linearLayOutAddressBoxFragment, linearLayOutNoService;
    /**
     * Each of these holds the most recently enqueued call of its kind; a new request replaces the
     * reference.
     */
    private Call<ApiGetFranchIdByLatLngResponseModel> API_GET_FRANCH_ID_BY_LAT_LNG_RESPONSE_MODEL_CALL;
    private Call<ApiSaveUseraddressResponseModel> API_SAVE_USERADDRESS_RESPONSE_MODEL_CALL;
    private Call<ApiSaveLatLngWithReverseGeocodeAddressResponseModel> API_SAVE_LAT_LNG_WITH_REVERSE_GEOCODE_ADDRESS_RESPONSE_MODEL_CALL;
    private Button btnSaveAddressMapActivity;
    private Call<ApiCheckDeliveryAvailabilityByFranchiseIdResponseModel> API_CHECK_DELIVERY_AVAILABILITY_BY_FRANCHISE_ID_RESPONSE_MODEL_CALL;

    private Boolean onFirstLoad = true;
    /**
     * Animator for the newest pulsing circle, kept so the next circle or onDestroy can cancel it.
     */
    private ValueAnimator vAnimator;
    /**
     * Cleared and refilled from every successful check response, then handed to a fresh adapter
     * for the grid.
     */
    private List<DeliveryAvailableLocationsModel> deliveryAvailableLocationsModels = new ArrayList<>();
    private AdapterNearByPlacesList adapterNearByPlacesList;
    private RecyclerView recyclerNearByPlaces;
    /**
     * Copied from each successful check response; nothing else on this screen reads it.
     */
    public Integer nearest_location_finder;
    public TextView textViewServiceAvailableTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wires the views and the save button, runs a first service check, then requests the map.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        // initiate a Progress dialog box
        progressDialog = new ProgressDialog(this);

        geocoderFunctions = new GeocoderFunctions();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // From Floating button back
        floatingButtonMapActivityBack = findViewById(R.id.floatingButtonMapActivityBack);
        floatingButtonMapActivityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(AppCommon.app_name, "Back from stack");
                MapsActivity.this.finish();
            }
        });

        textViewAddressInMapFragment = findViewById(R.id.textViewAddressInMapFragment);
        textViewNoServiceAvailable = findViewById(R.id.textViewNoServiceAvailable);
        textViewServiceAvailableTxt = findViewById(R.id.textViewServiceAvailableTxt);

        // MAP EDIT boxes
        houseName = findViewById(R.id.houseName);
        houseAddress = findViewById(R.id.houseAddress);
        houseLandMark = findViewById(R.id.houseLandMark);

        recyclerNearByPlaces = findViewById(R.id.recyclerNearByPlaces);
        recyclerNearByPlaces.setLayoutManager(new GridLayoutManager(MapsActivity.this, 3));

        linearLayOutAddressBoxFragment = findViewById(R.id.linearLayOutAddressBoxFragment);
        linearLayOutNoService = findViewById(R.id.linearLayOutNoService);
        btnSaveAddressMapActivity = findViewById(R.id.btnSaveAddressMapActivity);
        // Both panels start hidden; the first check response decides which one becomes visible.
        linearLayOutAddressBoxFragment.setVisibility(View.GONE);
        linearLayOutNoService.setVisibility(View.GONE);

        // On map save button
        btnSaveAddressMapActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so whitespace alone counts as empty: "  " becomes "" with
                // length 0 and triggers the prompt.
                hname = houseName.getText().toString().trim();
                haddress = houseAddress.getText().toString().trim();
                hlandmark = houseLandMark.getText().toString().trim();

                // Checks run in order: name, then address, then service. The landmark may be
                // empty.
                if (hname.length() == 0) {
                    SnackBarDanger("Please enter house name or office name or door number");
                } else if (haddress.length() == 0) {
                    SnackBarDanger("Please enter address ");
                } else if (!serviceAvailable) {
                    SnackBarDanger("Service not available");
                } else {
                    // Data to save location made in chkserviceavailable
                    saveLocation();
                }
            }
        });

        // 0. Check service for the stored current location
        String currentLat = AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, "");
        // Double.parseDouble throws NumberFormatException on the "" default, so both coordinates
        // must already be stored before this screen opens.
        String currentLng = AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lng, "");
        // Runs before the map is ready, so the address or no-service panel can fill in before the
        // map appears.
        checkServiceAvailable(Double.parseDouble(currentLat), Double.parseDouble(currentLng));

        // 1. Obtain the SupportMapFragment and get notified when the map is ready to be used.
        mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.mapfragmentinActivity);
        // The map arrives asynchronously through onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // 1. Get current location then focus the map
        lat = AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, "");
        lng = AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lng, "");
        Log.d(AppCommon.app_name, "use current " + lat + " " + lng);
        // Starts at the stored current location, zoom 16, with a pulsing circle at the centre.
        focusMap(Double.parseDouble(lat), Double.parseDouble(lng));

        // 2. On camera move Lister on mMap
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // Removes everything drawn on the map, including the ground-overlay circle, so no
                // circle stays at the old centre while panning.
                mMap.clear();
            }
        });

        // 3. On camera idle Lister on mMap
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // The camera target is the point at the centre of the screen, which is what gets
                // checked and later saved.
                CameraPosition cameraPosition = mMap.getCameraPosition();
                checkServiceAvailable(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // A new circle is drawn at the resting centre after the previous one was cleared
                // during the move.
                circleAnimation();
            }
        });
    }

    /**
     * Clears the saved state first, so an unavailable, failed or rejected response leaves
     * serviceAvailable false and nothing from an earlier point to save.
     */
    private void checkServiceAvailable(final Double lat, final Double lng) {
        serviceAvailable = false;
        customer_geocoder_parent_id = "";
        latToSave = "";
        lngToSave = "";
        // A geocoded address is computed up front; the response may replace it with the server's
        // address.
        geocodderAddressToSave = geocoderFunctions.CallGoogleToGetAddress(lat, lng);

        // A non-cancelable spinner blocks the screen until the response or failure callback
        // dismisses it.
        showProgressDialogWithTitle("Check service available ...");
        Log.d(AppCommon.app_name, lat + " = " + lng);
        retrofitInstance = AppRetrofitInstance.createService();
        // The request carries the same coordinates that are later stored as latToSave and
        // lngToSave.
        API_GET_FRANCH_ID_BY_LAT_LNG_RESPONSE_MODEL_CALL = retrofitInstance.
                API_GET_FRANCH_ID_BY_LAT_LNG_RESPONSE_MODEL_CALL(new ApiGetFranchIdByLatLngRequestModel(
                        lat, lng));
        API_GET_FRANCH_ID_BY_LAT_LNG_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiGetFranchIdByLatLngResponseModel>() {
            @Override
            public void onResponse(Call<ApiGetFranchIdByLatLngResponseModel> call, Response<ApiGetFranchIdByLatLngResponseModel> response) {
                // Dismissed on every response, whether it succeeds or not.
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    deliveryAvailableLocationsModels.clear();
                    // A successful response is expected to carry a body; its franchise location
                    // list replaces the previous one.
                    deliveryAvailableLocationsModels.addAll(response.body().getFranchiselocations());
                    // The status text depends only on the list size: an empty list shows the
                    // no-service text, any other size shows the service text.
                    if (response.body().getFranchiselocations().size() == 0) {
                        textViewServiceAvailableTxt.setText("Sorry, we have no service near by your location.");
                    } else {
                        textViewServiceAvailableTxt.setText("Service near by your location.");
                    }
                    // A fresh adapter is built each time rather than notifying the existing one.
                    adapterNearByPlacesList = new AdapterNearByPlacesList(deliveryAvailableLocationsModels, MapsActivity.this);
                    recyclerNearByPlaces.setAdapter(adapterNearByPlacesList);
                    nearest_location_finder = response.body().getNearest_location_finder();
                    // 1. service available or not
                    if (response.body().getStatus()) {
                        serviceAvailable = true;
                        // 2. Use the address returned by the server if it has one, otherwise geocode it
                        if (response.body().getAddress_status()) {
                            hideProgressDialogWithTitle();
                            customer_geocoder_parent_id = response.body().getGeocoder_parent_address_id();
                            // Coordinates are stored as Double strings, e.g. 12.5 becomes "12.5".
                            latToSave = String.valueOf(lat);
                            lngToSave = String.valueOf(lng);
                            geocodderAddressToSave = response.body().getAddress();
                            textViewAddressInMapFragment.setText(response.body().getAddress());
                            linearLayOutAddressBoxFragment.setVisibility(View.VISIBLE);
                            linearLayOutNoService.setVisibility(View.GONE);
                        } else {
                            customer_geocoder_parent_id = "";
                            latToSave = String.valueOf(lat);
                            lngToSave = String.valueOf(lng);
                            geocodderAddressToSave = geocoderFunctions.CallGoogleToGetAddress(lat, lng);
                            textViewAddressInMapFragment.setText(geocodderAddressToSave);
                            linearLayOutAddressBoxFragment.setVisibility(View.VISIBLE);
                            linearLayOutNoService.setVisibility(View.GONE);
                        }
                    } else {
                        // Not available
                        serviceAvailable = false;
                        // The server's message explains why the point is not served.
                        textViewNoServiceAvailable.setText(response.body().getMessage());
                        Log.d(AppCommon.app_name, "No Service avaialble");
                        linearLayOutAddressBoxFragment.setVisibility(View.GONE);
                        linearLayOutNoService.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A 401 wipes all preferences and sends the user to PhoneNumberActivity. Any
                    // other error code changes no panel, and saving stays refused because
                    // serviceAvailable was reset.
                    if(response.code()==401){
                        SnackBarDanger("An error occurred.");
                        AppRetrofitInstance.editor.clear().apply();
                        Intent intent = new Intent(MapsActivity.this, PhoneNumberActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiGetFranchIdByLatLngResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                if (t instanceof IOException) {
                    SnackBarDanger("Network failure");
                } else {
                    SnackBarDanger("Network failure");
                }
            }
        });
    }

    /**
     * Called only from the save button after the name, address and service checks pass. It sends
     * the result of the last check together with the typed fields.
     */
    private void saveLocation() {
       Log.d(AppCommon.app_name, "Data to send with map " +
                customer_geocoder_parent_id + " , " + latToSave + " , " + lngToSave + " , " +
                geocodderAddressToSave + " , " + haddress + " , " + hname + " , " + hlandmark + " , ");
        // The feature address comes from preferences and is "" when nothing is stored.
        String featureAddress = AppRetrofitInstance.pref.getString(AppCommon.app_customer_geocoder_address_feature, "");

        showProgressDialogWithTitle("Loading..");
        retrofitInstance = AppRetrofitInstance.createService();
        // The argument order matters: parent id, lat, lng, geocoded address, typed address, house
        // name, landmark, then feature address.
        API_SAVE_USERADDRESS_RESPONSE_MODEL_CALL = retrofitInstance.
                API_SAVE_USERADDRESS_RESPONSE_MODEL_CALL(new ApiSaveUseraddressRequestModel(
                        customer_geocoder_parent_id,
                        latToSave,
                        lngToSave,
                        geocodderAddressToSave,
                        haddress,
                        hname,
                        hlandmark,
                        featureAddress
                ));
        API_SAVE_USERADDRESS_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiSaveUseraddressResponseModel>() {
            @Override
            public void onResponse(Call<ApiSaveUseraddressResponseModel> call, Response<ApiSaveUseraddressResponseModel> response) {
                if (response.isSuccessful()) {
                    // Preferences are written only when both the overall status and the
                    // franchise-availability flag are true.
                    if (response.body().getStatus()) {
                        if (response.body().getFranchise_available_status()) {
                            // Each value is applied on its own. The new current lat and lng
                            // replace the ones onCreate and onMapReady read, so the next opening
                            // of this screen starts at the saved point.
                            AppRetrofitInstance.editor.putString(AppCommon.app_customer_franchaise_id,
                                    response.body().getFranciseid()).apply();
                            AppRetrofitInstance.editor.putString(AppCommon.app_customer_delivery_address_id,
                                    response.body().getId()).apply();
                            AppRetrofitInstance.editor.putString(AppCommon.app_customer_current_lat,
                                    response.body().getLat()).apply();
                            AppRetrofitInstance.editor.putString(AppCommon.app_customer_current_lng,
                                    response.body().getLng()).apply();
                            AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address,
                                    response.body().getCustomer_location()).apply();
                            AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address_feature,
                                    response.body().getFeature_address()).apply();
                            AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocode_parent_address_id,
                                    response.body().getGeocode_parent_address_id()).apply();


                            SnackBarSuccess(response.body().getMessage());
                            hideProgressDialogWithTitle();
                            // Finish the activity shortly after showing the message
                            final Handler handler = new Handler();
                            // A 300 ms delay gives the success snackbar a moment before the
                            // activity finishes.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MapsActivity.this.finish();
                                }
                            }, 300);
                        } else {
                            hideProgressDialogWithTitle();
                        }

                    } else {
                        hideProgressDialogWithTitle();
                        // Falls back to a generic text when the server sends no message.
                        if (response.body().getMessage() != null) {
                            SnackBarDanger(response.body().getMessage());
                        } else {
                            SnackBarDanger("Error occurred try again later ");
                        }
                    }
                } else {
                    hideProgressDialogWithTitle();
                    SnackBarDanger("Error occurred try again later ");
                }
            }

            @Override
            public void onFailure(Call<ApiSaveUseraddressResponseModel> call, Throwable t) {
                hideProgressDialogWithTitle();
                if (t instanceof IOException) {
                    SnackBarDanger("Network failure");
                } else {
                    SnackBarDanger("Network failure");
                }
            }
        });
    }

    /**
     * Moves the camera straight to the point at zoom 16, then starts a circle there. mMap must
     * already be set.
     */
    public void focusMap(Double latitude, Double longitude) {
        LatLng l = new LatLng(latitude, longitude);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(l, 16));
        circleAnimation();
    }

    /**
     * Draws a 500x500 translucent oval into a bitmap, places it as a 300 m wide ground overlay at
     * the camera centre, and animates its width.
     */
    private void circleAnimation() {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setSize(500, 500);
        // ARGB value: alpha 0x55 of 0xff makes the light grey fill translucent.
        d.setColor(0x55dddddd);
        d.setStroke(1, Color.BLUE);
        // The bitmap takes its size from setSize, giving 500x500 pixels.
        Bitmap bitmap = Bitmap.createBitmap(
                d.getIntrinsicWidth(),
                d.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        // The width is given in metres; the height follows the square image, so the overlay stays
        // round.
        final GroundOverlay circle = mMap.addGroundOverlay(new GroundOverlayOptions()
                .position(mMap.getCameraPosition().target, 300)
                .image(BitmapDescriptorFactory.fromBitmap(bitmap)));
        final int duration = 2000;
        final int size = 150;
        // Android animation to draw the circle on map
        // Only the newest circle pulses: the one before it stops here, and the last one stops when
        // the screen is destroyed.
        if (vAnimator != null) {
            vAnimator.cancel();
        }
        vAnimator = new ValueAnimator();
        // Repeats forever, restarting from zero every 2000 ms.
        vAnimator.setRepeatCount(ValueAnimator.INFINITE);
        vAnimator.setRepeatMode(ValueAnimator.RESTART);
        // The 0 to 150 int values are never read; the listener below uses only the animated
        // fraction.
        vAnimator.setIntValues(0, size);
        vAnimator.setDuration(duration);
        vAnimator.setEvaluator(new IntEvaluator());
        vAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        vAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // Width in metres is fraction × 150 × 2. For example, fraction 0.5 gives 150 m and
                // 1.0 gives 300 m, the overlay's starting width.
                circle.setDimensions(animatedFraction * size * 2);
            }
        });
        vAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever, so it has to be cancelled here or it keeps updating the
        // last circle.
        if (vAnimator != null) {
            vAnimator.cancel();
        }
        super.onDestroy();
    }

    private void showProgressDialogWithTitle(String message) {
        // Specify a progress dialog style
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user can't dismiss it while a request is pending.
        progressDialog.setCancelable(false);
        // Set your progress dialog message
        progressDialog.setMessage(message);
        // Show your progress dialog
        progressDialog.show();
    }

    private void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    private void SnackBarSuccess(String text) {
        // The snackbar is anchored to the map info layout and shows for the long duration with the
        // success colour; SnackBarDanger below differs only in using colorAccent.
        barLoadMoreSnack = Snackbar.make(findViewById(R.id.linearLayOutMapInfoFragment), text, Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.appSuccessColor));
        barLoadMoreSnack.show();
    }

    private void SnackBarDanger(String text) {
        barLoadMoreSnack = Snackbar.make(findViewById(R.id.linearLayOutMapInfoFragment), text, Snackbar.LENGTH_LONG);
        barLoadMoreSnack.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        barLoadMoreSnack.show();
    }

}
