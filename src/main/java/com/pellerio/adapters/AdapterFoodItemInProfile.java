/*
 * Shows each cart item of a past order as one row, with the item's name and quantity on one line
 * and its product total after a rupee sign.
 */
package com.pellerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellerio.customer.R;
import com.pellerio.models.CartItemModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterFoodItemInProfile extends RecyclerView.Adapter<AdapterFoodItemInProfile.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's own list reference, so that list
     * must not be null. Later changes the caller makes to it show up only after the adapter is
     * notified.
     */
    private  List<CartItemModel> cartItemModels=new ArrayList<>();
    private Context mCotext;
    public   AdapterFoodItemInProfile(List<CartItemModel> cartItemModels,Context mContext){
        this.cartItemModels= cartItemModels;
        this.mCotext=mContext;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_food_in_order_history_list,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // For example, the name "Tea" with qty 2 shows as "Tea x 2".
            holder.textViewItemNameWithQty.setText(cartItemModels.get(position).getName()+" x "+cartItemModels.get(position).getQty());
            // The product total is shown exactly as the model returns it, without any number
            // formatting.
            holder.textViewItemPriceTotal.setText("₹"+cartItemModels.get(position).getProducttotal());
    }

    @Override
    public int getItemCount() {
        return cartItemModels.size();
    }

     public static class ViewHolder extends RecyclerView.ViewHolder{
         private TextView textViewItemNameWithQty, textViewItemPriceTotal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewItemNameWithQty=itemView.findViewById(R.id.textViewItemNameWithQty);
            textViewItemPriceTotal=itemView.findViewById(R.id.textViewItemPriceTotal);

        }
    }
}
