/*
 * Shows the cart's products and lets the user change each quantity from its row. Each bind fills
 * in the name, product total, quantity and image, and wires the minus and plus buttons to send a
 * Retrofit update with a change code, the product id and the franchise id stored in shared
 * preferences. A non-cancelable spinner blocks input while the request runs. On a successful reply
 * the adapter replaces or removes the row, switches the cart screen between its item view and its
 * empty view, writes the new totals into static views on CartActivity, and shows a coloured
 * Snackbar with the server's message. CartActivity must have set those static views before a reply
 * arrives.
 */
package com.pellerio.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.customer.CartActivity;
import com.pellerio.customer.R;
import com.pellerio.models.ApiUpdateCartItemRequestModel;
import com.pellerio.models.ApiUpdateCartItemResponseModel;
import com.pellerio.models.CartItemModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterCartProductItemList extends RecyclerView.Adapter<AdapterCartProductItemList.ViewHolder> {
    private List<CartItemModel> cartItemModels = new ArrayList<>();
    private Context mContext;

    private RetrofitApiInstance retrofitInstance;
    /**
     * Holds the most recently enqueued call. Each tap overwrites it, but an earlier request still
     * runs and delivers its own callback.
     */
    private Call<ApiUpdateCartItemResponseModel> API_UPDATE_CART_ITEM_RESPONSE_MODEL_CALL;

    private ProgressDialog progressDialog;
    private Snackbar barLoadMoreSnack;

    public AdapterCartProductItemList(List<CartItemModel> cartItemModels, Context mContext) {
        this.cartItemModels = cartItemModels;
        this.mContext = mContext;

        // One dialog is built per adapter and reused for every request. Because it is created from
        // mContext, that Context must be able to show a window, such as an Activity.
        progressDialog = new ProgressDialog(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_in_cart,
                parent,
                false
        );

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textViewCartPrdtName.setText(cartItemModels.get(position).getName());
        holder.textViewCartPrdtPrice.setText("₹" + cartItemModels.get(position).getProducttotal());
        holder.textViewCartPrdtQty.setText(cartItemModels.get(position).getQty().toString());

        Glide
                .with(holder.itemView)
                .load("https://foodapp.example/public/uploads/" + cartItemModels.get(position).getImage())
                .placeholder(R.mipmap.app_icon_logo_bmp)
                .fitCenter()
                .into(holder.imageViewCartImage);

        // Listeners are set on every bind, replacing those on a recycled row. Each one captures
        // the position passed to this bind.
        holder.imageViewPrdtQtyMinus.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(AppCommon.app_name, "minus = " + position);
                        // Minus sends a change code of 0 and plus sends 1. The adapter never
                        // computes the new quantity itself; it shows whatever item the reply
                        // returns.
                        UpdateCartItem(0, position, view);
                    }
                }
        );

        holder.imageViewPrdtQtyPlus.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(AppCommon.app_name, "plus = " + position);
                        UpdateCartItem(1, position, view);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return cartItemModels.size();
    }

    private void UpdateCartItem(Integer qtyChange, int position, View view) {
        // Falls back to an empty string when no franchise id has been saved.
        String franchiseId = AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id, "");

        // The dialog cannot be cancelled, so the user cannot tap again until onResponse or
        // onFailure dismisses it.
        showProgressDialogWithTitle("Loading..");

        // A new service and call are created for each tap.
        retrofitInstance = AppRetrofitInstance.createService();
        API_UPDATE_CART_ITEM_RESPONSE_MODEL_CALL = retrofitInstance.API_UPDATE_CART_ITEM_RESPONSE_MODEL_CALL(
                new ApiUpdateCartItemRequestModel(
                        cartItemModels.get(position).getId(),
                        qtyChange,
                        franchiseId
                )
        );

        API_UPDATE_CART_ITEM_RESPONSE_MODEL_CALL.enqueue(
                new Callback<ApiUpdateCartItemResponseModel>() {
                    @Override
                    public void onResponse(Call<ApiUpdateCartItemResponseModel> call, Response<ApiUpdateCartItemResponseModel> response) {
                        // The dialog is dismissed before any other handling, on both successful
                        // and unsuccessful HTTP replies.
                        hideProgressDialogWithTitle();

                        if (response.isSuccessful()) {
                            Log.d(AppCommon.app_name, "update cart " + response.body().toString());
                            Log.d(AppCommon.app_name, response.body().getCartItems().toString());

                            // cartcount picks which of CartActivity's two panels is visible. A
                            // count of 0 hides the scroll view with the items and shows the
                            // empty-cart layout; any other count does the reverse.
                            if (response.body().getCartcount() == 0) {
                                CartActivity.NestedScrollViewCart.setVisibility(View.GONE);
                                CartActivity.linearLayOutEmptyCart.setVisibility(View.VISIBLE);
                            } else {
                                CartActivity.NestedScrollViewCart.setVisibility(View.VISIBLE);
                                CartActivity.linearLayOutEmptyCart.setVisibility(View.GONE);
                            }

                            // Only the first returned item is used, and it replaces the row at
                            // position. An empty list means the item left the cart, so the row is
                            // removed locally. For example, with 3 rows where the row at 1 is
                            // removed, the later row shifts up, and notifyItemRangeChanged(1, 2)
                            // rebinds from position 1 so the shifted row's listeners capture its
                            // new position.
                            if (response.body().getCartItems().size() != 0) {
                                updateRecyclerView(response.body().getCartItems().get(0), position);
                            } else {
                                cartItemModels.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, cartItemModels.size());
                            }

                            // The delivery charge, subtotal and total come straight from the
                            // reply, and the total is written to two views: the summary and the
                            // proceed bar.
                            CartActivity.textViewDeliveryChargeAmount.setText("₹" + response.body().getDeliverycharge());
                            CartActivity.textViewSubTotalAmount.setText("₹" + response.body().getSubtotal());
                            CartActivity.textViewTotalAmount.setText("₹" + response.body().getTotal());
                            CartActivity.textViewCartTotalToProceed.setText("₹" + response.body().getTotal());

                            // The status flag only picks the Snackbar colour. The message text
                            // comes from the server in both cases.
                            if (response.body().getItem_cart_update_status()) {
                                SuccessBar(response.body().getItem_cart_update_message(), view);
                            } else {
                                DangerBar(response.body().getItem_cart_update_message(), view);
                            }

                        } else {
                            // A non-2xx reply shows a generic error, and the rows and totals stay
                            // unchanged.
                            Log.d(AppCommon.app_name, "update cart error 1 ");

                            String errorMessage = "An error occurred. please try again later.";
                            DangerBar(errorMessage, view);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiUpdateCartItemResponseModel> call, Throwable t) {
                        // Retrofit calls this when the request could not be sent or the reply
                        // could not be read. The rows stay as they were and only the dialog is
                        // dismissed.
                        hideProgressDialogWithTitle();

                        Log.d(AppCommon.app_name, "update cart error 2 ");
                        String errorMessage = "An error occurred. please try again later.";

                        DangerBar(errorMessage, view);
                    }
                }
        );
    }

    /**
     * Copies every field of the returned item into a new model in the constructor's order, then
     * swaps it in at position. notifyItemChanged rebinds only that row, so the new quantity and
     * total appear.
     */
    private void updateRecyclerView(CartItemModel cartItemModel, int position) {
        String cartdetailid = cartItemModel.getCartdetailid();
        String id = cartItemModel.getId();
        String name = cartItemModel.getName();
        String image = cartItemModel.getImage();
        String size = cartItemModel.getSize();
        String catname = cartItemModel.getCatname();
        String price = cartItemModel.getPrice();
        String offer = cartItemModel.getOffer();
        String price_after_offer = cartItemModel.getPrice_after_offer();
        Integer qty = cartItemModel.getQty();
        String gst = cartItemModel.getGst();
        String producttotal = cartItemModel.getProducttotal();

        CartItemModel cartItemModel1 = new CartItemModel(
                cartdetailid,
                id,
                name,
                image,
                size,
                catname,
                price,
                offer,
                price_after_offer,
                qty,
                gst,
                producttotal
        );

        cartItemModels.set(position, cartItemModel1);
        notifyItemChanged(position);
    }

    /**
     * The Snackbar is anchored to the tapped button's view, and its background is set to the
     * success colour. DangerBar differs only in using the accent colour.
     */
    private void SuccessBar(String message, View view) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.appSuccessColor));
        snackbar.show();
    }

    private void DangerBar(String message, View view) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        snackbar.show();
    }

    private void hideProgressDialogWithTitle() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.dismiss();
    }

    /**
     * message is the text shown beside the spinner.
     */
    private void showProgressDialogWithTitle(String message) {
        // The style and message are set before show() so the spinner appears already configured.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private Context mContext;
        private ImageView imageViewCartImage, imageViewPrdtQtyMinus, imageViewPrdtQtyPlus;
        private TextView textViewCartPrdtName, textViewCartPrdtQty, textViewCartPrdtPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewCartImage = itemView.findViewById(R.id.imageViewCartImage);
            imageViewPrdtQtyMinus = itemView.findViewById(R.id.imageViewPrdtQtyMinus);
            imageViewPrdtQtyPlus = itemView.findViewById(R.id.imageViewPrdtQtyPlus);

            textViewCartPrdtName = itemView.findViewById(R.id.textViewCartPrdtName);
            textViewCartPrdtQty = itemView.findViewById(R.id.textViewCartPrdtQty);
            textViewCartPrdtPrice = itemView.findViewById(R.id.textViewCartPrdtPrice);

            this.itemView = itemView;
            this.mContext = itemView.getContext();
        }
    }
}
