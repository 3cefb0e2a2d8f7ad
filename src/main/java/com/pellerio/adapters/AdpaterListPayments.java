package com.pellerio.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.pellerio.appfragmets.PlaceBottomSheetPaymentOptions;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.appretrofitapiinstance.RetrofitApiInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.customer.CartActivity;
import com.pellerio.customer.OrderStatusActivity;
import com.pellerio.customer.R;
import com.pellerio.models.ApiSaveOrderRequestModel;
import com.pellerio.models.ApiSaveOrderResponseModel;
import com.pellerio.models.PaymentOptionsModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdpaterListPayments extends RecyclerView.Adapter<AdpaterListPayments.ViewHolder> {
    private List<PaymentOptionsModel> paymentOptionsModels = new ArrayList<PaymentOptionsModel>();
    /**
     * Used to build the progress dialog, resolve the snackbar colours and start
     * OrderStatusActivity after a save.
     */
    private final Context mContext;
    /**
     * A single dialog is created once and reused by every SaveCart call.
     */
    private ProgressDialog dialog;
    private PlaceBottomSheetPaymentOptions placeBottomSheetPaymentOptions;
    /**
     * Anchor for every snackbar; Snackbar.make searches upward from this view for a parent to
     * attach to.
     */
    private View view;

    public AdpaterListPayments(List<PaymentOptionsModel> paymentOptionsModels,Context mContext,PlaceBottomSheetPaymentOptions placeBottomSheetPaymentOptions,View view) {
        this.paymentOptionsModels = paymentOptionsModels;
        this.mContext = mContext;
        this.dialog = new ProgressDialog(mContext);
        this.placeBottomSheetPaymentOptions = placeBottomSheetPaymentOptions;
        this.view = view;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_in_payment_list, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.textViewPaymentName.setText(paymentOptionsModels.get(position).getName());
        Glide.with(holder.itemView)
                .load("https://cdn.example/public/uploads/"+paymentOptionsModels.get(position).getImage())
                .placeholder(R.mipmap.app_icon_logo_bmp)
                .fitCenter()
                .into(holder.imageViewPaymentIcon);

    // Each row's handler passes the position captured at bind time to PaymentOptions.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(AppCommon.app_name,"Clicked");
            PaymentOptions(position);
        }
    });

    }
    /**
     * payment_type is cleared before the switch, so a path that does not set it leaves null. The
     * static CartActivity.bottomSheetPayment is dismissed first and must not be null.
     */
    private void PaymentOptions(int position) {
        CartActivity.payment_type = null;
        CartActivity.bottomSheetPayment.dismiss();
        new CartActivity();
        // A String switch compares with equals, so keys are case-sensitive ("cod" falls through to
        // default), and a null key throws NullPointerException.
        switch (paymentOptionsModels.get(position).getKey()) {
            case "gpay":
                /**START OF GPAY**/
                CartActivity.payment_type = "gpay";
                // The UPI result returns to CartActivity.activity under CartActivity.requestcode;
                // this adapter does not save the order on the UPI paths.
                StartUpiPayment(position);
                /**END START OF GPAY**/
                break;
            case "phonepay":
                /**START OF PHONEPAY**/
                CartActivity.payment_type = "phonepay";
                StartUpiPayment(position);
                /**END START OF PHONEPAY**/
                break;
            case "COD":
                /**START OF COD**/
                CartActivity.payment_type = "COD";
                // Only the cash path saves from here. The order sheet is dismissed before the save
                // starts.
                placeBottomSheetPaymentOptions.dismiss();
               // If no delivery address id is stored, the empty default is sent as it is.
               String deliveryAddressId = AppRetrofitInstance.pref.getString(AppCommon.app_customer_delivery_address_id, "");
                Log.d(AppCommon.app_name,"delivery address id "+deliveryAddressId);
                // The first four arguments are the JSON and transaction id fields, which are empty
                // for cash on delivery. The order number comes from CartActivity.orderid.
                SaveCart("","","","","COD",deliveryAddressId,CartActivity.orderid);
                /**END START OF COD**/
                break;
            case "cancel":
                /**START OF CANCEL ORDER**/
                CartActivity.payment_type = null;
                placeBottomSheetPaymentOptions.dismiss();
                ShowErrorMessage("You canceled the order");
                /**END START OF CANCEL ORDER**/
                break;
            default:
                // Unlike the cancel case, this path leaves placeBottomSheetPaymentOptions open.
                CartActivity.payment_type = null;
                ShowErrorMessage("You canceled the order");
                break;
        }

    }
    private void StartUpiPayment(int position){
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", CartActivity.upiid)
                .appendQueryParameter("pn", CartActivity.customer)
                .appendQueryParameter("tr", CartActivity.rt1)
                .appendQueryParameter("tr", CartActivity.rt2)
                .appendQueryParameter("tn", CartActivity.orderid)
                .appendQueryParameter("am", CartActivity.total)
                .appendQueryParameter("cu", CartActivity.currency)
                .build();

        Intent upi_payment = new Intent(Intent.ACTION_VIEW);
        upi_payment.setData(uri);

        // The intent launched targets the option's package directly, so that app must handle the
        // UPI link.
        Intent chooser = Intent.createChooser(upi_payment,"UPI Payment");

        // setPackage makes the intent explicit for the option's payment package. resolveActivity
        // returns null when no installed activity in that package handles the link, and the user
        // then sees CartActivity.no_upi_message.
        Intent choosen = new Intent(Intent.ACTION_VIEW);
        choosen.setData(uri);
        choosen.setPackage(paymentOptionsModels.get(position).getPayment_package());
        if(choosen.resolveActivity(CartActivity.activity.getPackageManager()) != null){
            CartActivity.activity.startActivityForResult(choosen,CartActivity.requestcode,null);
        }else{
            ShowErrorMessage(CartActivity.no_upi_message);
        }
    }
    /**
     * Holds the latest save call; each SaveCart replaces it.
     */
    private Call<ApiSaveOrderResponseModel> API_SAVE_ORDER_RESPONSE_MODEL_CLASS = null;
    private RetrofitApiInstance retrofitInstance ;
    private RetrofitApiInstance retrofitInstanceSaveOrder;
    /**
     * Every string parameter is passed in this order to the ApiSaveOrderRequestModel constructor.
     * Swapping two of them still compiles but sends the values in the wrong fields.
     */
    private void SaveCart(String payment_type_json,String razorpay_transaction_id,String phonepay_transaction_id,String gpay_transaction_id
            ,String payment_type,String deliveryaddressid,
                          String ordernumber
    ) {
        dialog.setMessage("loading.....");
        dialog.show();
        // A new service instance is created on each save.
        retrofitInstanceSaveOrder = AppRetrofitInstance.createService();
        // Besides the arguments, the request carries CartActivity's static wallet_redeemed_status
        // and firstorderstatus as they stand at call time.
        API_SAVE_ORDER_RESPONSE_MODEL_CLASS = retrofitInstanceSaveOrder.API_SAVE_ORDER_RESPONSE_MODEL_CLASS(
                new ApiSaveOrderRequestModel(
                        payment_type_json,razorpay_transaction_id,phonepay_transaction_id,gpay_transaction_id
                        ,payment_type,deliveryaddressid,
                        ordernumber,
                        CartActivity.wallet_redeemed_status,
                        CartActivity.firstorderstatus
                )
        );

        // enqueue runs the request asynchronously, and on Android, Retrofit delivers these
        // callbacks on the main thread, so the dialog and snackbars can be touched directly.
        API_SAVE_ORDER_RESPONSE_MODEL_CLASS.enqueue(new Callback<ApiSaveOrderResponseModel>() {
            @Override
            public void onResponse(Call<ApiSaveOrderResponseModel> call, Response<ApiSaveOrderResponseModel> response) {
                // The dialog is dismissed before either branch, so it never stays up after a reply.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // Both flags are cleared only after a successful save, so a failed attempt
                    // keeps them for the next try.
                    CartActivity.wallet_redeemed_status = false;
                    CartActivity.firstorderstatus = false;
                    // Reads the message and id from the body, so a success reply is expected to
                    // carry both.
                    ShowSuccessMessage(response.body().getMessage());
                    Intent intent = new Intent(mContext,OrderStatusActivity.class);
                    intent.putExtra("id",response.body().getId());
                    mContext.startActivity(intent);
                } else {
                    // Non-2xx replies and network failures show the same text.
                    ShowErrorMessage("Some error occured, Try again");
                }
            }

            @Override
            public void onFailure(Call<ApiSaveOrderResponseModel> call, Throwable t) {
                dialog.dismiss();
                ShowErrorMessage("Some error occured, Try again");
            }
        });
    }
    /**
     * Same snackbar as ShowErrorMessage, with the success colour as its background instead of the
     * accent colour.
     */
    private void ShowSuccessMessage(String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(mContext, R.color
                .appSuccessColor));
        snackbar.show();
    }

    /**
     * Shows an error message in a snackbar.
     * @param message text to show
     */
    private void ShowErrorMessage(String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        snackbar.show();
    }
    @Override
    public int getItemCount() {
        // Logs the list size each time RecyclerView asks for the count, which happens often.
        Log.d(AppCommon.app_name,"sze = "+paymentOptionsModels.size());
        return paymentOptionsModels.size();
    }

    /**
     * Caches the name and icon views and keeps its own references to the row and its context.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textViewPaymentName;
        private ImageView imageViewPaymentIcon;
        private View itemView;
        private Context context;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewPaymentName = (TextView) itemView.findViewById(R.id.textViewPaymentName);
            imageViewPaymentIcon = (ImageView) itemView.findViewById(R.id.imageViewPaymentIcon);
            this.itemView = itemView;
            this.context = itemView.getContext();
        }
    }
}
