/*
 * Shows a product list in which each row has its price, offer, quantity and maker details, along
 * with minus and plus buttons that change the cart on the server. A tap calls UpdateCart, which
 * sends the product id, a 0/1 increment flag and the stored franchise id through Retrofit while
 * one shared ProgressDialog is showing. On success, the returned cart items supply the row's new
 * quantity. updateRecyclerView writes that quantity back as a fresh FoodItemModel and redraws only
 * that row. The cart count and total then go into static views of HomeActivity or SearchActivity,
 * chosen by page, and the outcome is reported with a colored Snackbar.
 */
package com.pellerio.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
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
import com.pellerio.customer.HomeActivity;
import com.pellerio.customer.R;
import com.pellerio.customer.SearchActivity;
import com.pellerio.models.ApiUpdateCartItemRequestModel;
import com.pellerio.models.ApiUpdateCartItemResponseModel;
import com.pellerio.models.CartItemModel;
import com.pellerio.models.FoodItemModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterListFood extends RecyclerView.Adapter<AdapterListFood.ViewHolder> {
    private List<FoodItemModel> foodItemModels=new ArrayList<>();
    private Context mContext;
    /**
     * The service and the call are replaced on every update, so only the most recent call is held
     * here.
     */
    private  RetrofitApiInstance retrofitInstance;
    private Call<ApiUpdateCartItemResponseModel> API_ADD_CART_ITEM_RESPONSE_MODEL_CALL;
    /**
     * "home" updates only HomeActivity's cart badge, and any other value updates SearchActivity's
     * cart bar. It must not be null.
     */
    private String page;
    /**
     * One dialog is built from the constructor's context and reused for every request this adapter
     * makes.
     */
    private ProgressDialog dialog;
    public  AdapterListFood(List<FoodItemModel> foodItemModels,Context mContext, String page){
        this.foodItemModels=foodItemModels;
        this.mContext=mContext;
        this.page=page;
        dialog = new ProgressDialog(mContext);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_in_product_list,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.textViewProductName.setText(foodItemModels.get(position).getName());
        holder.textViewProductPrice.setText("₹"+foodItemModels.get(position).getPrice());
        // Prices are compared as strings, so "50" and "50.00" count as different. The equal case
        // drops a strike-through left by a recycled row. getPrice() must not be null.
        if(foodItemModels.get(position).getPrice().equals(foodItemModels.get(position).getPrice_after_offer())){
            holder.textViewProductPriceAfterOffer.setVisibility(View.GONE);
            holder.textViewProductOffer.setVisibility(View.GONE);
            holder.textViewProductPrice.setPaintFlags(holder.textViewProductPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.textViewProductPriceAfterOffer.setVisibility(View.VISIBLE);
            holder.textViewProductOffer.setVisibility(View.VISIBLE);
            holder.textViewProductPrice.setPaintFlags(holder.textViewProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Price after offer and qty are dereferenced with toString(), so neither may be null.
        holder.textViewProductPriceAfterOffer.setText("₹"+foodItemModels.get(position).getPrice_after_offer().toString());
        holder.textViewProductQty.setText(foodItemModels.get(position).getQty().toString());
        holder.textViewProductOffer.setText("Offer "+foodItemModels.get(position).getOffer());
        // Joins the maker name and the FSSAI number. For example, "Home Kitchen" and "1001" give
        // "Home Kitchen [1001]". With only the number present, the result is " [1001]", with a
        // leading space.
        String madeAndFosaiDetails="";
        if(foodItemModels.get(position).getMadeBy()!=null&&foodItemModels.get(position).getMadeBy().length()!=0){
            madeAndFosaiDetails=madeAndFosaiDetails+foodItemModels.get(position).getMadeBy();
        }
        if(foodItemModels.get(position).getFssai_number()!=null&&foodItemModels.get(position).getFssai_number().length()!=0){
            madeAndFosaiDetails=madeAndFosaiDetails+" ["+foodItemModels.get(position).getFssai_number()+"]";
        }
        holder.textViewMadeBy.setText(madeAndFosaiDetails);
        // Glide loads the image from the server's uploads folder joined with the model's image
        // file name. It shows the app icon until the image arrives and scales it with fitCenter.
        Glide.with(holder.itemView)
                .load("https://foodshop.example/public/uploads/"+foodItemModels.get(position).getImage())
                .placeholder(R.mipmap.app_icon_logo_bmp)
                .fitCenter()
                .into(holder.imageViewProduct);

        holder.imageViewQtyMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(AppCommon.app_name,"Add item "+foodItemModels.get(position).getId());
                Log.d(AppCommon.app_name,"Add item position "+position);
                // A decrement is sent only while the quantity is not zero, so a row showing 0
                // never calls the server. getQty() is unboxed here, so null would throw.
                if(foodItemModels.get(position).getQty()!=0){
                    UpdateCart(foodItemModels.get(position).getId(),0,position,v);
                }

            }
        });
        holder.imageViewQtyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(AppCommon.app_name,"Add item "+foodItemModels.get(position).getId());
                Log.d(AppCommon.app_name,"Add item position "+position);
                // Increments are always sent; any limit on quantity is left to the server.
                UpdateCart(foodItemModels.get(position).getId(),1,position,v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return foodItemModels.size();
    }

    /**
     * increment_status is 1 for plus and 0 for minus. The franchise id falls back to "" when never
     * stored. The dialog is shown before the call and dismissed in both callbacks.
     */
    private void UpdateCart(final String id, final Integer increment_status, final int position, final View v){
        String fran_id=AppRetrofitInstance.pref.getString(AppCommon.app_customer_franchaise_id,"");
        Log.d(AppCommon.app_name,"id = "+id+" , increment_status  "+increment_status+" , fran id "+fran_id);
        ShowProgressbar(mContext);
        // A new service instance is created for every request.
        retrofitInstance= AppRetrofitInstance.createService();
        API_ADD_CART_ITEM_RESPONSE_MODEL_CALL=retrofitInstance.API_UPDATE_CART_ITEM_RESPONSE_MODEL_CALL(
                new ApiUpdateCartItemRequestModel(id,increment_status,fran_id));
        API_ADD_CART_ITEM_RESPONSE_MODEL_CALL.enqueue(new Callback<ApiUpdateCartItemResponseModel>() {
            @Override
            public void onResponse(Call<ApiUpdateCartItemResponseModel> call, Response<ApiUpdateCartItemResponseModel> response) {
                HideProgressbar();
                // A response that is not 2xx hides the dialog and nothing else: no bar appears,
                // and the row keeps its old quantity.
                if(response.isSuccessful()){
                    Log.d(AppCommon.app_name,"update "+response.body().toString());
                    // The server's cart id is stored on every successful response, including when
                    // the update itself is refused.
                    SearchActivity.cartId=response.body().getId();
                    if(response.body().getItem_cart_update_status()){
                        Boolean ifAvailable=false;
                        // Looks for this product's id among the returned cart items. If found, the
                        // row takes that item's quantity. If not found, the row is set to 0. For
                        // example, with qty 1 and minus pressed, a cart without the product leaves
                        // the row showing 0.
                        for(int i=0; i<response.body().getCartItems().size();i++){
                            if(response.body().getCartItems().get(i).getId().equals(foodItemModels.get(position).getId())){
                                updateRecyclerView(foodItemModels.get(position),position,
                                        response.body().getCartItems().get(i).getQty());
                                ifAvailable=true;
                                break;
                            }
                        }
                        if (!ifAvailable){
                            updateRecyclerView(foodItemModels.get(position),position,
                                    0);
                        }
                        showCartInfoBox(response);
                        SuccessBar(response.body().getItem_cart_update_message(),v);
                    }else{
                        DangerBar(response.body().getItem_cart_update_message(),v);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiUpdateCartItemResponseModel> call, Throwable t) {
                HideProgressbar();
                DangerBar("An error occurred. please try again later.",v);
            }
        });
    }
    /**
     * On the home page only the badge count changes. Otherwise, a non-zero count such as 3 shows
     * "3 Item" and the total, and makes the cart bar visible. A count of 0 writes "0" and hides
     * the bar. getCartcount() must not be null, because it is unboxed and dereferenced.
     */
    private void showCartInfoBox(Response<ApiUpdateCartItemResponseModel> response){
        if(page.equals("home")){
            HomeActivity.notificationCartcount.setText(response.body().getCartcount().toString());
        }else{
            if(response.body().getCartcount()!=0){
                SearchActivity.textViewNoOfItemsInCart.setText(response.body().getCartcount().toString()+
                        " Item");
                SearchActivity.textViewCartTotal.setText("₹"+response.body().getTotal());
                SearchActivity.linearLayOutcartinfo.setVisibility(View.VISIBLE);
            }else {
                SearchActivity.textViewNoOfItemsInCart.setText(response.body().getCartcount().toString());
                SearchActivity.textViewCartTotal.setText("₹"+response.body().getTotal());
                SearchActivity.linearLayOutcartinfo.setVisibility(View.GONE);
            }
        }
    }
    private void HideProgressbar() {
        // The dismissed dialog shows again for the next update.
        dialog.dismiss();
    }
    private void ShowProgressbar(Context context) {
        dialog.setMessage("Please wait.....");
        dialog.show();
    }
    /**
     * SuccessBar and DangerBar differ only in their background color. The view passed in is the
     * tapped button, from which Snackbar finds a parent to attach to.
     */
    private void SuccessBar(String message, View view) {
        Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View sview = snack.getView();
        sview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.appSuccessColor));
        snack.show();
    }
    private  void DangerBar(String message,View view){
        Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View sview = snack.getView();
        sview.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        snack.show();
    }
    /**
     * Copies every field of the old model into a new FoodItemModel in the constructor's argument
     * order, changing only qty. It then replaces the list slot and notifies just this position, so
     * onBindViewHolder runs again for that row.
     */
    private void  updateRecyclerView(FoodItemModel model, int position, Integer qty){
        String id=model.getId();
        String name=model.getName();
        String image=model.getImage();
        String offer=model.getOffer();
        String price=model.getPrice();
        String product_price_after_offer=model.getPrice_after_offer();
        String total=model.getProduct_price_to_cart();
        String madeBy=model.getMadeBy();
        String fssaino=model.getFssai_number();
        FoodItemModel foodItemModel=new FoodItemModel(id,name,image,price,offer,product_price_after_offer,qty,total,madeBy,fssaino);
        foodItemModels.set(position, foodItemModel);
        notifyItemChanged(position);
    }
    /**
     * Holds the row's views, looked up once per inflated row so that each bind only sets their
     * contents.
     */
    public  static class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageViewProduct,imageViewQtyMinus,imageViewQtyAdd;
        private TextView textViewProductName,textViewProductPrice,textViewProductPriceAfterOffer,textViewProductQty,textViewMadeBy;
        private TextView textViewProductOffer;
        private View itemView;
        private Context context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewProduct=itemView.findViewById(R.id.imageViewProduct);
            imageViewQtyMinus=itemView.findViewById(R.id.imageViewQtyMinus);
            imageViewQtyAdd=itemView.findViewById(R.id.imageViewQtyAdd);
            textViewProductName=itemView.findViewById(R.id.textViewProductName);
            textViewProductPrice=itemView.findViewById(R.id.textViewProductPrice);
            textViewProductPriceAfterOffer =itemView.findViewById(R.id.textViewProductPriceAfterOffer);
            textViewProductOffer=itemView.findViewById(R.id.textViewProductOffer);
            textViewProductQty=itemView.findViewById(R.id.textViewProductQty);
            textViewMadeBy=itemView.findViewById(R.id.textViewMadeBy);
            this.itemView=itemView;
            this.context=itemView.getContext();
        }
    }

}
