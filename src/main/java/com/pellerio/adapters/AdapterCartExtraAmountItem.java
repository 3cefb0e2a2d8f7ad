/*
 * Lists the extra charges on a cart, one row per entry showing the charge's name, percentage and
 * amount. Each value is read from the model when the row is bound and written as text: the
 * percentage gets a trailing percent sign and the amount a leading currency symbol. The holder
 * looks up its three text views once, so a bind does not search the view tree again.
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
import com.pellerio.models.CartExtrasModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterCartExtraAmountItem extends RecyclerView.Adapter<AdapterCartExtraAmountItem.ViewHolder> {
    private List<CartExtrasModel> cartExtrasModels = new ArrayList<>();
    private Context mContext;

    /**
     * The list is held by reference, so the row count and contents follow the caller's list once
     * the caller calls a notify method.
     */
    public AdapterCartExtraAmountItem(List<CartExtrasModel> cartExtrasModels, Context mContext) {
        this.cartExtrasModels = cartExtrasModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_in_additional_charges,
                parent,
                false
        );

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Values are joined to their symbols exactly as the model returns them, with no rounding
        // or grouping. For example, a percentage of 5 shows as "5%" and an amount of 12.5 as the
        // currency symbol followed by "12.5".
        holder.textViewAdditionalChargeName.setText(cartExtrasModels.get(position).getName());
        holder.textViewAdditionalChargePercentage.setText(cartExtrasModels.get(position).getPercentage() + "%");
        holder.textViewAdditionalChargeAmount.setText("\u20B9" + cartExtrasModels.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return cartExtrasModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private Context mContext;
        private TextView textViewAdditionalChargeName, textViewAdditionalChargePercentage, textViewAdditionalChargeAmount;

        /**
         * The three text views are found once, when RecyclerView creates the holder, and reused
         * for every later bind of this row.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textViewAdditionalChargeName = itemView.findViewById(R.id.textViewAdditionalChargeName);
            textViewAdditionalChargePercentage = itemView.findViewById(R.id.textViewAdditionalChargePercentage);
            textViewAdditionalChargeAmount = itemView.findViewById(R.id.textViewAdditionalChargeAmount);

            this.itemView = itemView;
            this.mContext = itemView.getContext();
        }


    }
}
