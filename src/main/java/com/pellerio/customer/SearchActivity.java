/*
 * Shows a product list for one category, fetched from a search endpoint through Retrofit and
 * filtered by text typed into a search view. loadData runs on each resume: it resets the query
 * state and reads the cart id, search hint, page size and total count from the first page, then
 * builds the list adapter. Each keystroke reruns the search from offset zero and replaces the
 * list. Reaching the bottom of the list while idle appends the next page through loadMore. All
 * three requests share foodItemModels, the offset and the loading flag, and the cart summary bar
 * opens CartActivity with the stored cart id.
 */
package com.pellerio.customer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pellerio.adapters.AdapterListFood;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.models.ApiSearchWithProductNameRequestApi;
import com.pellerio.models.ApiSearchWithProductNameResponseApi;
import com.pellerio.models.FoodItemModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads optional "catname" and "catid" extras from its launching intent; only catid affects
 * requests.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Holds the most recent request; each of the three loaders replaces it before enqueueing.
     */
    private Call<ApiSearchWithProductNameResponseApi> API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL;
    private ProgressDialog progressDialog;
    private RetrofitApiInstance retrofitInstance;
    private SearchView productSearchView;
    private AdapterListFood adapterListFood;
    private RecyclerView recylerViewListProducts;
    private ImageView imgViewSearchBack;

    /**
     * These are public static, so they always refer to the views of the most recently created
     * SearchActivity.
     */
    public static LinearLayout linearLayOutcartinfo;
    public static TextView textViewNoOfItemsInCart, textViewCartTotal;


    /**
     * Passed to AdapterListFood. The code mutates this list in place and then notifies the
     * adapter, rather than handing it a new list.
     */
    private List<FoodItemModel> foodItemModels = new ArrayList<>();

    /**
     * name is the trimmed search text and catId is sent with every request, while catname is only
     * logged.
     */
    private String name = "", catname, catId;
    /**
     * start is the row offset of the last requested page, pagination is the page size reported by
     * the server, and totalcount is the number of matching rows. loadData sets all three to 0
     * before its request.
     */
    private Integer start = 0, totalcount, pagination;
    /**
     * Filled from the cart info in loadData's response and handed to CartActivity when the cart
     * bar is tapped.
     */
    public static String cartId;
    /**
     * True while a request is in flight; the scroll listener checks it so that paging never
     * overlaps another load.
     */
    private Boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Bundle extras = getIntent().getExtras();
        // Without extras, catId stays null and is sent that way in every request.
        if (extras == null) {
            catname = null;
            catId = null;
        } else {
            catname = extras.getString("catname");
            catId = extras.getString("catid");
        }

        Log.d(AppCommon.app_name, "catname = " + catname);
        Log.d(AppCommon.app_name, "catid = " + catId);
        progressDialog = new ProgressDialog(this);

        productSearchView = (SearchView) findViewById(R.id.productSearchView);
        linearLayOutcartinfo = (LinearLayout) findViewById(R.id.linearLayOutcartinfo);
        textViewNoOfItemsInCart = (TextView) findViewById(R.id.textViewNoOfItemsInCart);
        textViewCartTotal = (TextView) findViewById(R.id.textViewCartTotal);
        // The cart bar stays hidden until a response reports at least one item.
        linearLayOutcartinfo.setVisibility(View.GONE);

        imgViewSearchBack = (ImageView) findViewById(R.id.imgViewSearchBack);
        imgViewSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recylerViewListProducts = (RecyclerView) findViewById(R.id.recylerViewListProducts);
        recylerViewListProducts.setLayoutManager(new LinearLayoutManager(SearchActivity.this, RecyclerView.VERTICAL, false));
        recylerViewListProducts.setNestedScrollingEnabled(false);

        linearLayOutcartinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchActivity.this, CartActivity.class);
                // cartId is the empty string until the first loadData response arrives.
                intent.putExtra("cartid", cartId);
                startActivity(intent);
            }
        });

        // Load the next page once the list has been scrolled to the bottom
        recylerViewListProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Ignoring scroll events during a load stops one arrival at the bottom from
                // requesting the same page twice.
                if (loading) return;
                // canScrollVertically(1) is false only at the bottom, and requiring the idle state
                // fires this once per stop. Example: 10 rows loaded with totalcount 25 calls
                // loadMore; 25 of 25 does nothing.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d(AppCommon.app_name, "end");
                    if (foodItemModels.size() < totalcount) loadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        productSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, since
                // typing already triggers searches.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                Log.d(AppCommon.app_name, "text = " + newText);
                // A changed query restarts paging from the first page.
                start = 0;
                name = newText.trim();
                seacrhQueryWithName();
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example back from CartActivity. It reloads
        // the first unfiltered page and the cart state.
        loadData();
    }

    /**
     * Runs on every keystroke and swaps the list contents, building the list's adapter when no
     * earlier load has.
     */
    private void seacrhQueryWithName() {
        // The franchise id comes from shared preferences and defaults to "" when absent.
        String franchiseId = AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, "");
        showProgressDialogWithTitle("Loading..");
        loading = true;
        retrofitInstance = AppRetrofitInstance.createService();
        API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL = retrofitInstance.API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL(
                new ApiSearchWithProductNameRequestApi(
                        name,
                        start,
                        franchiseId,
                        catId
                )
        );
        API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL.enqueue(new Callback<ApiSearchWithProductNameResponseApi>() {
            @Override
            public void onResponse(Call<ApiSearchWithProductNameResponseApi> call, Response<ApiSearchWithProductNameResponseApi> response) {
                hideProgressDialogWithTitle();
                loading = false;

                if (response.isSuccessful()) {

                    Log.d(AppCommon.app_name, "Search = " + response.body().toString());
                    // The old size is captured before clearing so the removal notice covers every
                    // row that was shown.
                    int size = foodItemModels.size();
                    // If a keystroke's response arrives before loadData has built the adapter, it
                    // is built here around the same list.
                    if (adapterListFood == null) fillFoodItemsInList();
                    foodItemModels.clear();
                    adapterListFood.notifyItemRangeRemoved(0, size);
                    // The new query's page size and total replace the old ones, so later scroll
                    // paging follows this result.
                    pagination = response.body().getPagination();
                    totalcount = response.body().getTotalcount();
                    foodItemModels.addAll(response.body().getData());
                    adapterListFood.notifyDataSetChanged();

                } else {
                    Log.d(AppCommon.app_name, "Not success");
                    SnackBarDanger("An error occurred. please try again later.");
                }
            }

            @Override
            public void onFailure(Call<ApiSearchWithProductNameResponseApi> call, Throwable t) {
                loading = false;
                hideProgressDialogWithTitle();
                if (t instanceof IOException) {
                    SnackBarDanger("Network failure");
                } else {
                    SnackBarDanger("Network failure");
                }
            }
        });
    }

    private void loadMore() {
        String franchiseId = AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, "");
        // The flag is set before the request so scroll events arriving meanwhile are ignored.
        loading= true;
        // Offset advances by one page before the request, and goes back when it fails. For example,
        // start 0 with pagination 10 asks for rows from 10, and the next call asks from 20.
        start = start + pagination;
        retrofitInstance = AppRetrofitInstance.createService();
        showProgressDialogWithTitle("Loading..");
        API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL = retrofitInstance.API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL(
                new ApiSearchWithProductNameRequestApi(
                        name,
                        start,
                        franchiseId,
                        catId
                )
        );
        API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL.enqueue(new Callback<ApiSearchWithProductNameResponseApi>() {
            @Override
            public void onResponse(Call<ApiSearchWithProductNameResponseApi> call, Response<ApiSearchWithProductNameResponseApi> response) {
                hideProgressDialogWithTitle();
                loading = false;

                if (response.isSuccessful()) {

                    Log.d(AppCommon.app_name, "Search = " + response.body().toString());
                    // The new page is appended after the rows already shown, in the order the
                    // server returned them.
                    foodItemModels.addAll(response.body().getData());
                    adapterListFood.notifyDataSetChanged();
                    // Cart figures are refreshed from each page, since every search response
                    // carries cart info.
                    visibilityStatusOfCartInfo(response);

                } else {
                    // Rolling the offset back makes the next bottom reach ask for the same page
                    // again.
                    start = start - pagination;
                    Log.d(AppCommon.app_name, "Not success");
                    SnackBarDanger("An error occurred. please try again later.");
                }
            }

            @Override
            public void onFailure(Call<ApiSearchWithProductNameResponseApi> call, Throwable t) {
                start = start - pagination;
                hideProgressDialogWithTitle();
                loading = false;
                if (t instanceof IOException) {
                    SnackBarDanger("Network failure");
                } else {
                    SnackBarDanger("Network failure");
                }
            }
        });
    }

    private void loadData() {

        // The query state is cleared on each load, so a resumed screen starts from the first
        // unfiltered page.
        name = "";
        start = 0;
        totalcount = 0;
        pagination = 0;
        cartId = "";
        String franchiseId = AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, "");
        Log.d(AppCommon.app_name, "Search name = " + name + " , start = " + start + " , fran = " + franchiseId);
        showProgressDialogWithTitle("Loading..");
        loading = true;
        retrofitInstance = AppRetrofitInstance.createService();
        API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL = retrofitInstance.API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL(
                new ApiSearchWithProductNameRequestApi(
                        name,
                        start,
                        franchiseId,
                        catId
                )
        );
        API_SEARCH_WITH_PRODUCT_NAME_RESPONSE_API_CALL.enqueue(new Callback<ApiSearchWithProductNameResponseApi>() {
            @Override
            public void onResponse(Call<ApiSearchWithProductNameResponseApi> call, Response<ApiSearchWithProductNameResponseApi> response) {
                hideProgressDialogWithTitle();
                loading = false;

                if (response.isSuccessful()) {

                    // The cart id is kept from every full load; the cart bar click passes it on.
                    cartId = response.body().getCartinfo().getCartid();
                    // The server's category placeholder becomes the search hint when it is
                    // non-blank; otherwise a default hint is used.
                    if (response.body().getCategory_placeholder() != null && response.body().getCategory_placeholder().trim().length() > 0)
                        productSearchView.setQueryHint(response.body().getCategory_placeholder());
                    else productSearchView.setQueryHint("Search your dish here");

                    Log.d(AppCommon.app_name, "Search = " + response.body().toString());
                    pagination = response.body().getPagination();
                    totalcount = response.body().getTotalcount();
                    // The list is refilled and then fillFoodItemsInList installs a fresh adapter,
                    // so each resume replaces the previous adapter.
                    foodItemModels.clear();
                    foodItemModels.addAll(response.body().getData());
                    fillFoodItemsInList();
                    visibilityStatusOfCartInfo(response);

                } else {
                    Log.d(AppCommon.app_name, "Not success failue");
                    SnackBarDanger("An error occurred.");
                    // An unsuccessful response clears that preferences file, opens
                    // PhoneNumberActivity and finishes this screen, so the user must enter a phone
                    // number again.
                    MainActivity.mContext.getSharedPreferences("infomax_pellerio_customer_app", MODE_PRIVATE).edit().clear().apply();
                    Intent intent = new Intent(SearchActivity.this, PhoneNumberActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ApiSearchWithProductNameResponseApi> call, Throwable t) {
                loading = false;
                hideProgressDialogWithTitle();
                if (t instanceof IOException) {
                    SnackBarDanger("Network failure");
                } else {
                    SnackBarDanger("Network failure");
                }
            }
        });
    }

    private void visibilityStatusOfCartInfo(Response<ApiSearchWithProductNameResponseApi> response) {
        // A zero item count hides the bar. Otherwise the total is shown after the rupee sign and
        // the count after it, for example 250 and 3 giving "₹250" and "3 Item".
        if (response.body().getCartinfo().getNoofitems() == 0) {
            linearLayOutcartinfo.setVisibility(View.GONE);
        } else {
            linearLayOutcartinfo.setVisibility(View.VISIBLE);
            textViewCartTotal.setText("\u20b9" + response.body().getCartinfo().getTotal());
            textViewNoOfItemsInCart.setText(response.body().getCartinfo().getNoofitems().toString() + " Item");
        }
    }

    private void fillFoodItemsInList() {

        // Each call creates a new adapter over foodItemModels and installs it on the list,
        // replacing any earlier one.
        adapterListFood = new AdapterListFood(foodItemModels, SearchActivity.this, "search");
        recylerViewListProducts.setAdapter(adapterListFood);
        recylerViewListProducts.setItemAnimator(new DefaultItemAnimator());
    }

    private void SnackBarDanger(String text_msg) {
        // The snackbar is anchored to the screen's root layout, uses the accent color as its
        // background and stays for the long duration.
        View rootView = findViewById(R.id.relativeLayOutSearch);
        Snackbar snackbar = Snackbar.make(rootView, text_msg, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        snackbar.show();
    }

    public void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Every success and failure callback calls this, so the dialog closes whatever the
        // outcome.
        progressDialog.dismiss();
    }

    public void showProgressDialogWithTitle(String message) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A non-cancelable dialog blocks input until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

}
