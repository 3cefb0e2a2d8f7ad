/*
 * Lists the extra charges on the order status page, one row per entry with the charge's name,
 * percentage and amount. It binds the same three values as AdapterCartExtraAmountItem but inflates
 * its own row layout, so that layout can change without touching the cart screen. Text is built
 * from the model at bind time, and the holder caches its views when it is created.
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

public class AdapterCartExtraAmountItemOrderStatus extends RecyclerView.Adapter<AdapterCartExtraAmountItemOrderStatus.ViewHolder> {
    private List<CartExtrasModel> cartExtrasModels = new ArrayList<>();
    private Context mContext;

    /**
     * The caller's list is stored as is, not copied; getItemCount and each bind read it directly.
     */
    public AdapterCartExtraAmountItemOrderStatus(List<CartExtrasModel> cartExtrasModels, Context mContext) {
        this.cartExtrasModels = cartExtrasModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the layout for the order status page. It must define the same three view ids the
        // holder looks up, or findViewById returns null and the bind fails.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_in_additional_charges_order_status_page,
                parent,
                false
        );

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Name, percentage and amount are shown unformatted apart from the added symbols. For
        // example, a percentage of 18 and an amount of 90 give "18%" and the currency symbol
        // followed by "90".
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
         * Views are looked up once per holder and reused each time RecyclerView binds a new
         * position into it.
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
