/*
 * Builds the customer home screen. On each resume it reads the saved location and franchise id
 * from shared preferences and posts them to the home-page endpoint. FillHomePageData then fills a
 * banner slider and the category, ad, food and pending-order lists from the reply. Scrolling to
 * the bottom requests more food pages with a growing offset and appends them to the list the food
 * adapter already holds. When the reply reports pending deliveries, a Handler delay starts a
 * fixed-rate Timer that asks the server for order status; onPause and onDestroy stop it. The reply
 * can also open an update prompt and a referral-code dialog, whose code is checked by a separate
 * request.
 */
package com.pellerio.customer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.pellerio.adapters.AdapterAdsList;
import com.pellerio.adapters.AdapterCategories;
import com.pellerio.adapters.AdapterListFood;
import com.pellerio.adapters.AdapterOrderStatusListHomePage;
import com.pellerio.adapters.SliderAdapterExample;
import com.pellerio.appfragmets.PlacesBottomSheetDialogFragment;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.models.AdsModel;
import com.pellerio.models.ApiGetFranchIdByLatLngResponseModel;
import com.pellerio.models.ApiGetUserPendingOrderStatusRequestModel;
import com.pellerio.models.ApiGetUserPendingOrderStatusResponseModel;
import com.pellerio.models.ApiHomePageDetailsRequestModel;
import com.pellerio.models.ApiHomePageDetailsResponseModel;
import com.pellerio.models.ApiValidateReferlCodeRequestModel;
import com.pellerio.models.ApiValidateReferlCodeResponseModel;
import com.pellerio.models.BannerSliderItemModel;
import com.pellerio.models.CategoryItemModel;
import com.pellerio.models.FoodItemModel;
import com.pellerio.models.OrderNotificationInHomePageModel;
import com.pellerio.models.SliderItem;
import com.pellerio.models.UserDeliveryAddressModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    /**
     * Set from the installed package's versionName in onCreate and sent with every home-page
     * request. It is static, so it keeps the value from the last activity that set it.
     */
    public static String app_version;
    /**
     * Both come from the home reply and are used as milliseconds: the first is the postDelayed
     * wait before polling starts, the second is the scheduleAtFixedRate period.
     */
    private Integer polling_intervel, polling_start_time_out;
    private Intent intent;
    /**
     * A cancelled Timer cannot take new tasks, so every place that cancels it also sets it to
     * null, and StartPollingForOrderStatus builds a new one when it finds null.
     */
    private Timer myTimer;
    /**
     * The delayed polling start is posted here rather than on a throwaway Handler, so onPause can
     * remove it before it fires.
     */
    private final Handler pollingHandler = new Handler();
    private LinearLayout linearLayOutBottomNav;
    /**
     * Static fields, reachable without an instance; they point at the views of the HomeActivity
     * whose onCreate ran last.
     */
    public static TextView notificationCartcount, textViewAddressHomeFragment;
    private RelativeLayout relativeLayoutCartIcon;
    /**
     * Cart id from the last reply that carried cart info, passed to CartActivity under the
     * "cartid" extra; it stays null until such a reply arrives.
     */
    private String currentCartId;
    private TextView textViewChangeLocationHomeFragment, textViewPinCodeMessage;
    private ImageView imageViewProfilePage;
    private EditText editTextPinCode;
    private LinearLayout linearLayOutBtnPinSearch, linearLayOutCart, linearLayOutNoServiceHomeFragment, linearLayOutUpdateBox, linearLayOutHome, linearLayOutSearch, linearLayOutReferel;
    private Toolbar toolbarHome;
    private String updateUrl = "";
    /**
     * Holds the update prompt currently shown, so a later prompt can dismiss it before replacing
     * it.
     */
    private Dialog updateDialog;
    private String ref_message;
    private SliderView sliderView;
    private SliderAdapterExample adapter;
    private TimerTask doThis;
    /**
     * The category, ad, food and order lists are owned by this activity and handed to adapters by
     * reference. Replies clear and refill them in place, so the adapters see new content after a
     * notify or after being rebuilt.
     */
    private List<CategoryItemModel> categoryItemModels = new ArrayList<>();
    private AdapterCategories adapterCategories;
    private RecyclerView recyclerCats, recyclerAds, recyclerProducts, recyclerViewOrderStatus;
    private List<AdsModel> adsModels = new ArrayList<>();
    private AdapterAdsList adapterAdsList;
    private List<FoodItemModel> foodItemModels = new ArrayList<>();
    private AdapterListFood adapterListFood;
    /**
     * Total food count reported by the server. The scroll listener compares it with the number of
     * foods loaded to decide whether another page exists.
     */
    private Integer totalProduct;
    /**
     * start is the offset sent with each home request; pagination is the page size from the reply
     * that loadMore adds to it.
     */
    private Integer start = 0, pagination = 0;
    private NestedScrollView nestedScrollView;
    private Snackbar barLoadMoreSnack;
    /**
     * Coordinates as strings from preferences, read in onResume, sent with requests and parsed to
     * doubles for reverse geocoding.
     */
    private String latitude, longitude;
    /**
     * Index 0 is always the "Add new address" entry with id "-1"; the server's saved addresses
     * follow it, and the whole list goes to the address bottom sheet.
     */
    private List<UserDeliveryAddressModel> userDeliveryAddressModels = new ArrayList<>();
    private Activity activity;
    private List<OrderNotificationInHomePageModel> orderNotificationInHomePageModels = new ArrayList<>();
    private AdapterOrderStatusListHomePage adapterOrderStatusListHomePage;

    /**
     * Each kind of request gets its own service instance from AppRetrofitInstance.createService,
     * created fresh on every call.
     */
    private RetrofitApiInstance retrofitInstance, retrofitInstanceAvailability, retrofitInstanceMore,
            retrofitInstanceSubmitRefferelCode, retrofitInstancePendingOrderList;
    /**
     * loadData and loadMore both store into this field, so it holds the most recent home call;
     * onDestroy cancels only that one.
     */
    private Call<ApiHomePageDetailsResponseModel> API_HOME_PAGE_DETAILS_WITH_SHOP_LIST_RESPONSE_MODEL_CALL;
    private Call<ApiGetFranchIdByLatLngResponseModel> API_GET_FRANCH_ID_BY_LAT_LNG_RESPONSE_MODEL_CALL;
    private Call<ApiValidateReferlCodeResponseModel> API_VALIDATE_REFERL_CODE_RESPONSE_MODEL_CALL;
    private Call<ApiGetUserPendingOrderStatusResponseModel> API_GET_USER_PENDING_ORDER_STATUS_RESPONSE_MODEL_CALL;

    //progress
    public ProgressDialog progressDialog;
    public Boolean alreadyLoaded = false;
    /**
     * Passed as the first delay to scheduleAtFixedRate, so the first status check runs as soon as
     * polling starts.
     */
    private int delay = 0;
    private int period = 1000;
    /**
     * Set just before an order-status request is enqueued and cleared in both of its callbacks.
     * Timer ticks skip the request while it is true, so slow replies do not pile up.
     */
    private Boolean checkOrderStatus = false;

    /**
     * Only binds views and wires listeners; no request is made here. The first load happens in
     * onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        // One progress dialog is shared by every request on this screen; the show and hide helpers
        // below reuse it.
        progressDialog = new ProgressDialog(HomeActivity.this);

        if (myTimer == null) {
            myTimer = new Timer();
        }

        //for version checking
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            app_version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        sliderView = findViewById(R.id.imageSlider);
        adapter = new SliderAdapterExample(HomeActivity.this, false);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.THIN_WORM); //set indicator animation
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(2);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.WHITE);
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();

        linearLayOutHome = findViewById(R.id.linearLayOutHome);
        // Hidden until the first successful home reply; FillHomePageData makes it visible.
        linearLayOutHome.setVisibility(View.GONE);

        linearLayOutBottomNav = findViewById(R.id.linearLayOutBottomNav);
        // Hidden at creation; onResume shows it, and a reply without service hides it again.
        linearLayOutBottomNav.setVisibility(View.GONE);
        notificationCartcount = findViewById(R.id.notificationCartcount);
        toolbarHome = findViewById(R.id.toolbarHome);
        relativeLayoutCartIcon = findViewById(R.id.relativeLayoutCartIcon);
        relativeLayoutCartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeActivity.this, CartActivity.class);
                // currentCartId is still null if no home reply has carried cart info yet.
                intent.putExtra("cartid", currentCartId);
                startActivity(intent);
            }
        });

        nestedScrollView = findViewById(R.id.nestedScrollView);
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                sliderView.setCurrentPagePosition(position);
            }
        });

        linearLayOutUpdateBox = findViewById(R.id.linearLayOutUpdateBox);
        linearLayOutUpdateBox.setVisibility(View.GONE);
        // Opens updateUrl with an ACTION_VIEW intent. Any exception, such as no app able to handle
        // the link, shows a toast instead of crashing.
        linearLayOutUpdateBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(updateUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(HomeActivity.this, "Error occured ", Toast.LENGTH_LONG).show();
                }
            }
        });

        linearLayOutNoServiceHomeFragment = findViewById(R.id.linearLayOutNoServiceHomeFragment);
        linearLayOutNoServiceHomeFragment.setVisibility(View.GONE);

        recyclerCats = findViewById(R.id.recyclerCats);
        recyclerCats.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off on every list here, so the lists move with the outer
        // NestedScrollView. The bottom detection below watches that outer view.
        ViewCompat.setNestedScrollingEnabled(recyclerCats, false);

        recyclerAds = findViewById(R.id.recyclerAds);
        recyclerAds.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
        ViewCompat.setNestedScrollingEnabled(recyclerAds, false);

        recyclerProducts = findViewById(R.id.recyclerProducts);
        recyclerProducts.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false));
        ViewCompat.setNestedScrollingEnabled(recyclerProducts, false);

        recyclerViewOrderStatus = findViewById(R.id.recyclerViewOrderStatus);
        recyclerViewOrderStatus.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
        ViewCompat.setNestedScrollingEnabled(recyclerViewOrderStatus, false);

        textViewAddressHomeFragment = findViewById(R.id.textViewAddressHomeFragment);
        textViewAddressHomeFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom sheet gets the live address list, with the "Add new address" entry
                // first, and the "home" tag.
                PlacesBottomSheetDialogFragment placesBottomSheetDialogFragment = new PlacesBottomSheetDialogFragment("home", userDeliveryAddressModels);
                placesBottomSheetDialogFragment.show(getSupportFragmentManager(), "ModalBottomSheet");
            }
        });

        imageViewProfilePage = findViewById(R.id.imageViewProfilePage);
        imageViewProfilePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the only assignment to alreadyLoaded; the flag is cleared before opening
                // the profile screen.
                alreadyLoaded = false;
                Log.d(AppCommon.app_name, "profile ");
                Intent intent = new Intent(HomeActivity.this, MyProfileActivity.class);
                startActivity(intent);
            }
        });

        if (nestedScrollView != null) {
            nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // At the bottom, the last child's bottom equals the visible height plus the
                    // scroll offset. For example, bottom 3000, height 1800 and scrollY 1200 give
                    // 0. Another page is requested only while fewer foods are loaded than the
                    // server total: with 20 of 45 loaded, loadMore runs; with 45 of 45, nothing
                    // happens.
                    if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()) == 0) {
                        // bottom of scroll view
                        if (foodItemModels.size() < totalProduct) {
                            loadMore();
                        }
                    }
                }
            });
        }

        textViewChangeLocationHomeFragment = findViewById(R.id.textViewChangeLocationHomeFragment);
        textViewChangeLocationHomeFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, MapsActivity.class);
                // Opens the map screen asking it to start from the current location and marking
                // the request as not coming from the add-address flow.
                intent.putExtra("use_current_location_status", true);
                intent.putExtra("from_add_new_address", false);
                startActivity(intent);
            }
        });

        linearLayOutSearch = findViewById(R.id.linearLayOutSearch);
        linearLayOutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
                // Empty category name and id open search without a category filter.
                intent.putExtra("catname", "");
                intent.putExtra("catid", "");
                startActivity(intent);
            }
        });

        linearLayOutReferel = findViewById(R.id.linearLayOutReferel);
        linearLayOutReferel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeActivity.this, AppRefferelActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The whole page is reloaded on every return to the foreground. start goes back to 0 so the
     * first food page replaces the list rather than extending it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Shows the last saved address right away; it is empty if none was saved. FillHomePageData
        // may overwrite it once the reply arrives.
        textViewAddressHomeFragment.setText(AppRetrofitInstance.pref.getString(AppCommon.app_customer_geocoder_address, ""));
        start = 0;
        latitude = AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, "");
        longitude = AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lng, "");
        // These visibility changes undo what a "no service" reply set, so a new location can bring
        // the page back.
        nestedScrollView.setVisibility(View.VISIBLE);
        toolbarHome.setVisibility(View.VISIBLE);
        linearLayOutBottomNav.setVisibility(View.VISIBLE);
        linearLayOutNoServiceHomeFragment.setVisibility(View.GONE);
        //hit load services from here

        loadData();
    }

    /**
     * Sends the saved franchise id (empty if none), offset, push token, coordinates and app
     * version, showing the shared progress dialog until a callback runs. A non-successful HTTP
     * status clears the named preference file opened through MainActivity.mContext and sends the
     * user to PhoneNumberActivity, finishing this screen. A transport failure only shows a
     * snackbar and leaves the current content in place.
     */
    private void loadData() {
        Log.d(AppCommon.app_name + "send", AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, "") + " " + start + " " + AppCommon.fcm_token + " " + latitude + " " + longitude + " , " + app_version);
        showProgressDialogWithTitle("Loading home..");
        retrofitInstance = AppRetrofitInstance.createService();
        API_HOME_PAGE_DETAILS_WITH_SHOP_LIST_RESPONSE_MODEL_CALL =
                retrofitInstance.API_HOME_PAGE_DETAILS_RESPONSE_MODEL_CALL
                        (new ApiHomePageDetailsRequestModel(AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, ""), start, AppCommon.fcm_token, latitude, longitude, app_version));
        API_HOME_PAGE_DETAILS_WITH_SHOP_LIST_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiHomePageDetailsResponseModel>() {
            @Override
            public void onResponse(Call<ApiHomePageDetailsResponseModel> call, Response<ApiHomePageDetailsResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    Log.d(AppCommon.app_name, "home resposne " + response.body().toString());
                    // Success hands the whole reply to FillHomePageData, which decides between the
                    // full page and the "no service" view.
                    FillHomePageData(call, response);
                } else {
                    SnackBarDanger("An error occurred.");
                    SharedPreferences preferences = MainActivity.mContext.getSharedPreferences("infomax_pellerio_customer_app", Context.MODE_PRIVATE);
                    preferences.edit().clear().apply();
                    Intent intent = new Intent(HomeActivity.this, PhoneNumberActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiHomePageDetailsResponseModel> call, @NonNull Throwable t) {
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
     * If the reply says a franchise serves this location, it saves the franchise id, refills every
     * list and rebuilds the adapters, records the paging and polling values, updates the cart
     * badge and address, and may schedule polling. Otherwise it clears the saved franchise id and
     * shows only the "no service" layout. Because linearLayOutHome is made visible first, the
     * layout is shown in both branches.
     */
    private void FillHomePageData(Call<ApiHomePageDetailsResponseModel> call, Response<ApiHomePageDetailsResponseModel> response) {
        linearLayOutHome.setVisibility(View.VISIBLE);
        if (response.body().getFranchise_available_status() == true) {
            Log.d(AppCommon.app_name, "1 home response " + response.body().toString());
            //check app update
            if (response.body().getUpdate_status() != null && response.body().getUpdate_status() == true)
                loadAppUploadPopUp(response.body().getApp_update_msg(), response.body().getUpdate_link());

            //1st one populate logo and bottom nav
            linearLayOutBottomNav.setVisibility(View.VISIBLE);
            toolbarHome.setVisibility(View.VISIBLE);
            //save franchise id

            AppRetrofitInstance.editor.putString(AppCommon.app_customer_franchaise_id, response.body().getFranchiseid()).apply();

            // A reply flagged as first-time loading opens the referral dialog, whose text comes
            // from ref_message.
            if (response.body().getFirstTimeLoading() != null && response.body().getFirstTimeLoading() == true) {
                ref_message = response.body().getRef_msg();
                loadRefferelPopUp();
            }
            //first time banners
            renewBannerItems(response.body().getBanners());

            userDeliveryAddressModels.clear();
            // The "-1" placeholder is inserted before the server addresses, so index 0 always
            // offers adding a new address.
            UserDeliveryAddressModel addNewEntry = new UserDeliveryAddressModel("-1", "Add new address", "", "", "", "", "", "", "");
            userDeliveryAddressModels.add(addNewEntry);
            userDeliveryAddressModels.addAll(response.body().getUserdeliveryaddress_list());


            // Each list is refilled in place, and the populate calls below build new adapters over
            // the same list objects.
            foodItemModels.clear();
            foodItemModels.addAll(response.body().getFoods());

            adsModels.clear();
            adsModels.addAll(response.body().getAds());

            categoryItemModels.clear();
            categoryItemModels.addAll(response.body().getCategories());

            orderNotificationInHomePageModels.clear();
            orderNotificationInHomePageModels.addAll(response.body().getPending_orderlist());


            // The order adapter is assigned here, before any polling start is posted further down.
            // CheckOrderStatus's notifyDataSetChanged therefore always has an adapter.
            populateOrderList();
            // populate ads
            populateAds();
            // populate category
            populateCategory();
            // populate products
            populateProducts();
            totalProduct = response.body().getFoodcount();

            //set starts pagination


            pagination = response.body().getPagination();
            polling_start_time_out = response.body().getPolling_start_time_out();
            polling_intervel = response.body().getPolling_intervel();


            //set cart count
            if (response.body().getCartinfo() != null) {
                notificationCartcount.setText(response.body().getCartinfo().getNoofitems().toString());
                currentCartId = response.body().getCartinfo().getCartid();
            }

            // If the server has a stored address, that text, its feature part and parent address
            // id are saved and shown. Otherwise the address is reverse-geocoded locally from the
            // coordinates read in onResume.
            if (response.body().getAddress_status()) {
                Log.d(AppCommon.app_name, "address in db " + response.body().getAddress());
                AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address,
                        response.body().getAddress()).apply();


                AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocode_parent_address_id,
                        response.body().getGeocoder_parent_address_id()).apply();

                textViewAddressHomeFragment.setText(response.body().getAddress());

                AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address_feature,
                        response.body().getFeature_address()).apply();
            } else {
                getCompleteAddressString(Double.parseDouble(latitude), Double.parseDouble(longitude));
            }
            //polling
            if (response.body().getOrder_delivery_pending_status()) {
                Log.d(AppCommon.app_name, "Pending orders");
                pollingHandler.postDelayed(new Runnable() {
                    public void run() {
                        StartPollingForOrderStatus();
                    }
                }, polling_start_time_out);

            }
        } else {
            //status false not available in this vicinity
            AppRetrofitInstance.editor.putString(AppCommon.app_customer_franchaise_id, "").apply();
            nestedScrollView.setVisibility(View.GONE);
            linearLayOutNoServiceHomeFragment.setVisibility(View.VISIBLE);
            linearLayOutBottomNav.setVisibility(View.GONE);
            toolbarHome.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the platform Geocoder for one address at the coordinates. It joins address line,
     * locality, admin area, postal code and country with single spaces, then shows and saves the
     * result. With no result or an IOException, it returns "" and leaves the text and preferences
     * as they were.
     */
    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        String addressLine = "";
        String feature = "";
        String locality = "";
        String administrative_area = "";
        String postal_code = "";
        String country = "";
        Geocoder geocoder = new Geocoder(HomeActivity.this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null && !addresses.isEmpty()) {
                addressLine = addresses.get(0).getAddressLine(0);
                locality = addresses.get(0).getLocality();
                administrative_area = addresses.get(0).getAdminArea();
                postal_code = addresses.get(0).getPostalCode();
                country = addresses.get(0).getCountryName();
                feature = addresses.get(0).getFeatureName();

                Log.d(AppCommon.app_name, " featureName address = " + feature);

                strAdd = addressLine + " " + locality + " " + administrative_area + " " + postal_code + " " + country;
                textViewAddressHomeFragment.setText(strAdd);

                //store data in shared pref
                AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address, strAdd).apply();
                AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address_feature, feature).apply();
                // This branch saves an empty parent address id, while the server-address branch in
                // FillHomePageData stores the one from the reply.
                AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocode_parent_address_id, "").apply();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(AppCommon.app_name, " full address = " + strAdd);
        return strAdd;
    }

    /**
     * Fetches the next food page and appends it without rebuilding the other lists or adapters.
     * The same endpoint also refreshes the cart badge through setCartIconCount. A non-successful
     * status clears the preference file and returns to PhoneNumberActivity, just as loadData does.
     */
    private void loadMore() {
        showProgressDialogWithTitle("Loading ..");
        // The offset grows by the page size the server returned. With pagination 10 the requests
        // go out with start 0, then 10, then 20. onResume sets start back to 0, and a failed
        // request takes it back one page.
        start = start + pagination;
        retrofitInstanceMore = AppRetrofitInstance.createService();
        API_HOME_PAGE_DETAILS_WITH_SHOP_LIST_RESPONSE_MODEL_CALL =
                retrofitInstanceMore.API_HOME_PAGE_DETAILS_RESPONSE_MODEL_CALL
                        (new ApiHomePageDetailsRequestModel(AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, ""), start, AppCommon.fcm_token, latitude, longitude, app_version));
        API_HOME_PAGE_DETAILS_WITH_SHOP_LIST_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiHomePageDetailsResponseModel>() {
            @Override
            public void onResponse(Call<ApiHomePageDetailsResponseModel> call, Response<ApiHomePageDetailsResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    // Appending to the list adapterListFood already wraps makes the new rows
                    // appear below the loaded ones after the notify; this needs populateProducts
                    // to have run on an earlier reply.
                    foodItemModels.addAll(response.body().getFoods());
                    adapterListFood.notifyDataSetChanged();
                    setCartIconCount(response);
                } else {
                    SnackBarDanger("An error occurred");
                    SharedPreferences preferences = MainActivity.mContext.getSharedPreferences("infomax_pellerio_customer_app", Context.MODE_PRIVATE);
                    preferences.edit().clear().apply();
                    Intent intent = new Intent(HomeActivity.this, PhoneNumberActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiHomePageDetailsResponseModel> call, @NonNull Throwable t) {
                hideProgressDialogWithTitle();
                start = start - pagination;
                if (t instanceof IOException) {
                    SnackBarDanger("Network failure");
                } else {
                    SnackBarDanger("Network failure");
                }
            }
        });
    }

    /**
     * Not cancelable and dismissed only when a later load shows its own, so the update prompt
     * stays up after the store link opens.
     */
    private void loadAppUploadPopUp(String message, String url) {
        final Dialog dialog = new Dialog(HomeActivity.this);
        // The old prompt is found through updateDialog, which always points at the newest one.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        updateDialog = dialog;
        dialog.setContentView(R.layout.refferel_popup_update);
        TextView textViewMessage = dialog.findViewById(R.id.textViewAppUpdateMessage);
        LinearLayout linerLayOutYes = dialog.findViewById(R.id.linerLayOutUpdateApp);
        textViewMessage.setText(message);

        linerLayOutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is the update_link from the reply; tapping opens it with ACTION_VIEW
                // but does not close the prompt.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        dialog.setCancelable(false);
        dialog.show();


    }

    /**
     * Shows a non-cancelable dialog that asks for a referral code. "No" closes it; "Yes" sends the
     * trimmed code to SubmitRefferelCode together with the dialog, so the dialog can close itself
     * once the code is accepted.
     */
    private void loadRefferelPopUp() {
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.setContentView(R.layout.refferel_popup_entry);
        LinearLayout linerLayOutNo = dialog.findViewById(R.id.linearLayOutNo);
        LinearLayout linerLayOutYes = dialog.findViewById(R.id.linerLayOutYes);
        EditText editTextReferelCode = dialog.findViewById(R.id.editTextReferelCode);
        TextView textViewMessage = dialog.findViewById(R.id.textViewMessage);
        textViewMessage.setText(ref_message);

        linerLayOutYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //submit api here to check refferel code
                String referelCode = editTextReferelCode.getText().toString().trim();

                // A blank or whitespace-only entry is rejected locally, with a snackbar on the
                // tapped button, and no request is sent.
                if (referelCode.length() == 0) {
                    ShowErrorMessage(view, "Please enter a valid code");
                } else {
                    SubmitRefferelCode(view, referelCode, dialog);
                }

            }
        });

        linerLayOutNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Posts the code for validation. An accepted code shows the server's message in green and
     * closes the dialog 2000 ms later, so the message can still be read. A rejected code shows the
     * server's message as an error, and the dialog stays open for another try. A non-successful
     * HTTP status shows a generic error on the button; a transport failure shows a snackbar on the
     * page.
     */
    private void SubmitRefferelCode(View view, String code, Dialog dialog) {
        Log.d(AppCommon.app_name, "code = " + code);
        showProgressDialogWithTitle("Validating ..");
        retrofitInstanceSubmitRefferelCode = AppRetrofitInstance.createService();
        API_VALIDATE_REFERL_CODE_RESPONSE_MODEL_CALL =
                retrofitInstanceSubmitRefferelCode.API_VALIDATE_REFERL_CODE_RESPONSE_MODEL_CALL
                        (new ApiValidateReferlCodeRequestModel(code));
        API_VALIDATE_REFERL_CODE_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiValidateReferlCodeResponseModel>() {
            @Override
            public void onResponse(Call<ApiValidateReferlCodeResponseModel> call, Response<ApiValidateReferlCodeResponseModel> response) {
                hideProgressDialogWithTitle();
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == true) {
                        ShowSuccessMessage(view, response.body().getMessage());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 2000);
                    } else {
                        ShowErrorMessage(view, response.body().getMessage());
                    }
                } else {
                    ShowErrorMessage(view, "Some error occured , try again");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiValidateReferlCodeResponseModel> call, @NonNull Throwable t) {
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
     * Asks for the pending orders of the saved franchise and replaces the order list with the
     * reply in both branches. An empty reply also cancels and clears the timer, so polling stays
     * off until a later home reply reports pending deliveries again. Non-successful statuses
     * change nothing apart from clearing the in-flight flag.
     */
    private void CheckOrderStatus() {
        // Set before enqueueing, so a timer tick that comes before the reply sees the flag and
        // skips.
        checkOrderStatus = true;
        retrofitInstancePendingOrderList = AppRetrofitInstance.createService();
        API_GET_USER_PENDING_ORDER_STATUS_RESPONSE_MODEL_CALL =
                retrofitInstancePendingOrderList.API_GET_USER_PENDING_ORDER_STATUS_RESPONSE_MODEL_CALL
                        (new ApiGetUserPendingOrderStatusRequestModel(AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, "")));
        API_GET_USER_PENDING_ORDER_STATUS_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiGetUserPendingOrderStatusResponseModel>() {
            @Override
            public void onResponse(Call<ApiGetUserPendingOrderStatusResponseModel> call, Response<ApiGetUserPendingOrderStatusResponseModel> response) {

                checkOrderStatus = false;

                if (response.isSuccessful()) {
                    Log.d(AppCommon.app_name, "timer response " + response.body().getResponse().toString());
                    Log.d(AppCommon.app_name, "timer response " + response.body().getResponse().size());
                    // The empty-list branch runs only while a timer exists. If onPause already
                    // cleared the timer, the else branch still applies the empty list.
                    if (response.body().getResponse().size() == 0 && myTimer != null) {
                        Log.d(AppCommon.app_name, "timer response ggoing to cancel ");
                        myTimer.cancel();
                        myTimer = null;
                        orderNotificationInHomePageModels.clear();
                        orderNotificationInHomePageModels.addAll(response.body().getResponse());
                        adapterOrderStatusListHomePage.notifyDataSetChanged();
                    } else {
                        orderNotificationInHomePageModels.clear();
                        orderNotificationInHomePageModels.addAll(response.body().getResponse());
                        adapterOrderStatusListHomePage.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiGetUserPendingOrderStatusResponseModel> call, @NonNull Throwable t) {
                checkOrderStatus = false;
                if (t instanceof IOException) {
                    SnackBarDanger("Network failure");
                } else {
                    SnackBarDanger("Network failure");
                }
            }
        });
    }

    /**
     * The TimerTask runs on the Timer's own thread and only enqueues the request. Retrofit on
     * Android delivers the callbacks on the main thread, so the list and adapter change there.
     * Each tick does nothing while a previous request is still pending.
     */
    private void StartPollingForOrderStatus() {
        // schedule a task
        doThis = new TimerTask() {
            @Override
            public void run() {
                Log.d(AppCommon.app_name, "timer response repeated");
                if (!checkOrderStatus)
                    CheckOrderStatus();
            }
        };
        // onPause and the empty-list branch leave myTimer null, so a restart after either of them
        // needs a new Timer.
        if (myTimer == null) {
            myTimer = new Timer();
        }
        // With delay 0 and an interval of 10000, the checks run at 0 s, 10 s, 20 s and so on,
        // until the timer is cancelled.
        myTimer.scheduleAtFixedRate(doThis, delay, polling_intervel);
    }

    @Override
    protected void onDestroy() {
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        progressDialog.dismiss();
        if (API_HOME_PAGE_DETAILS_WITH_SHOP_LIST_RESPONSE_MODEL_CALL != null) {
            API_HOME_PAGE_DETAILS_WITH_SHOP_LIST_RESPONSE_MODEL_CALL.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Polling stops whenever the screen leaves the foreground, and a start still waiting for its
        // delay is dropped. onResume reloads home data, and polling restarts only if that response
        // still reports pending orders.
        pollingHandler.removeCallbacksAndMessages(null);
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        super.onPause();
    }

    /**
     * Updates the badge and cart id only when the reply carries cart info; otherwise the previous
     * values stay.
     */
    private void setCartIconCount(Response<ApiHomePageDetailsResponseModel> response) {
        if (response.body().getCartinfo() != null) {
            notificationCartcount.setText(response.body().getCartinfo().getNoofitems().toString());
            currentCartId = response.body().getCartinfo().getCartid();
        }
    }


    /**
     * The adapter wraps the shared order list by reference, which is how CheckOrderStatus updates
     * it with only a notify.
     */
    private void populateOrderList() {
        adapterOrderStatusListHomePage = new AdapterOrderStatusListHomePage(orderNotificationInHomePageModels, this);
        recyclerViewOrderStatus.setAdapter(adapterOrderStatusListHomePage);
        recyclerViewOrderStatus.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Builds one SliderItem per banner by putting a fixed upload base path in front of the image
     * name, then replaces the slider's items. An empty banner list leaves the slider with no
     * items.
     */
    public void renewBannerItems(List<BannerSliderItemModel> bannerSliderItemModels) {

        List<SliderItem> sliderItems = new ArrayList<>();
        for (int i = 0; i < bannerSliderItemModels.size(); i++) {
            SliderItem sliderItem = new SliderItem();
            sliderItem.setImageUrl("https://food-app.example/public/uploads/" + bannerSliderItemModels.get(i).getImage());
            sliderItems.add(sliderItem);
        }
        adapter.renewItems(sliderItems);
    }

    private void populateAds() {
        // A new adapter is built on every full reply, over the same ad list.
        adapterAdsList = new AdapterAdsList(adsModels, HomeActivity.this);
        recyclerAds.setAdapter(adapterAdsList);
        recyclerAds.setItemAnimator(new DefaultItemAnimator());
    }

    private void populateCategory() {
        Log.d(AppCommon.app_name, "cats = " + categoryItemModels.size());
        adapterCategories = new AdapterCategories(categoryItemModels, HomeActivity.this);
        recyclerCats.setAdapter(adapterCategories);
        recyclerCats.setItemAnimator(new DefaultItemAnimator());
    }

    private void populateProducts() {
        // loadMore appends to foodItemModels and notifies this adapter, so the adapter must wrap
        // that same list rather than a copy made here.
        adapterListFood = new AdapterListFood(foodItemModels, HomeActivity.this, "home");
        recyclerProducts.setAdapter(adapterListFood);
        recyclerProducts.setItemAnimator(new DefaultItemAnimator());
    }


    //common functions

    private void SnackBarDanger(String message) {
        // Error-style message on the accent colour, anchored to the page's scroll view; used for
        // network and HTTP failures on this screen.
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.nestedScrollView), message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        snackbar.show();
    }

    private void ShowSuccessMessage(View view, String msg) {
        // Anchored to the given view, so a message raised from the referral dialog appears with
        // that view.
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.appSuccessColor));
        snackbar.show();
    }

    private void ShowErrorMessage(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        snackbar.show();
    }

    /**
     * Every request callback calls this as its first step, so the shared spinner closes on
     * success, error and failure alike.
     */
    public void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    public void showProgressDialogWithTitle(String message) {

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss the spinner while a request is still waiting
        // for its callback.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }
}
