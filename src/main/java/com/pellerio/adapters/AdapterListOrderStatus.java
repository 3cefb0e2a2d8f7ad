/*
 * Shows a list of order status steps, one per RecyclerView row, and styles each row as active or
 * inactive from the model's boolean status. onCreateViewHolder inflates a row and ViewHolder looks
 * up its views once. onBindViewHolder then fills those views for a position, choosing the text
 * colour, which of two layouts is visible and which image name to load. The adapter keeps the
 * caller's list itself rather than a copy, so the caller must notify the adapter after it changes
 * the list.
 */
package com.pellerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellerio.customer.MainActivity;
import com.pellerio.customer.R;
import com.pellerio.models.OrderStatusModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterListOrderStatus extends RecyclerView.Adapter<AdapterListOrderStatus.ViewHolder> {
    private List<OrderStatusModel> orderStatusModels = new ArrayList<OrderStatusModel>();
    private  Context mContext;

    public AdapterListOrderStatus(List<OrderStatusModel> orderStatusModels,Context mContext) {
        this.orderStatusModels = orderStatusModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_status_list, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both branches below set the visibility, colours and image. A recycled holder keeps
        // whatever an earlier position gave it, so a branch that skipped a property would show
        // that row's stale styling.
        holder.textViewStatusName.setText(orderStatusModels.get(position).getOrder_status());
        holder.textViewStatusDesc.setText(orderStatusModels.get(position).getDescription());
        // A true status selects the active styling; false, and every other row, takes the disabled
        // colour and the inactive image.
        if(orderStatusModels.get(position).getStatus()){
            holder.linearLayOutActive.setVisibility(View.VISIBLE);
            holder.linearLayOutInActive.setVisibility(View.GONE);
            // Colours are resolved through MainActivity's static context rather than mContext, so
            // that static field must already be set when rows bind.
            holder.textViewStatusName.setTextColor(MainActivity.mContext.getResources().getColor(R.color.order_each_status));
            holder.textViewStatusDesc.setTextColor(MainActivity.mContext.getResources().getColor(R.color.order_each_status));
            // The URL is a fixed base path plus the model's active image name. The placeholder
            // shows until Glide finishes, and loading into the same ImageView again replaces any
            // earlier request for that view.
            Glide.with(holder.itemView)
                    .load("https://cdn.example/public/uploads/"+orderStatusModels.get(position).getActive_image())
                    .placeholder(R.mipmap.app_icon_logo_bmp)
                    .fitCenter()
                    .into(holder.imageViewOrderStatus);
        }else{
            holder.linearLayOutActive.setVisibility(View.GONE);
            holder.linearLayOutInActive.setVisibility(View.VISIBLE);
            holder.textViewStatusName.setTextColor(MainActivity.mContext.getResources().getColor(R.color.order_each_status_disabled));
            holder.textViewStatusDesc.setTextColor(MainActivity.mContext.getResources().getColor(R.color.order_each_status_disabled));
            // Same load as the active branch, but with the inactive image name.
            Glide.with(holder.itemView)
                    .load("https://cdn.example/public/uploads/"+orderStatusModels.get(position).getInactive_image())
                    .placeholder(R.mipmap.app_icon_logo_bmp)
                    .fitCenter()
                    .into(holder.imageViewOrderStatus);
        }
    }

    @Override
    public int getItemCount() {
        return orderStatusModels.size();
    }

    /**
     * Caches the row's views so binding does not repeat findViewById for every position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textViewStatusName,textViewStatusDesc;

        private LinearLayout linearLayOutActive,linearLayOutInActive;

        private ImageView imageViewOrderStatus;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewStatusName = (TextView) itemView.findViewById(R.id.textViewStatusName);
            textViewStatusDesc = (TextView) itemView.findViewById(R.id.textViewStatusDesc);
            linearLayOutActive = (LinearLayout) itemView.findViewById(R.id.linearLayOutActive);
            linearLayOutInActive = (LinearLayout) itemView.findViewById(R.id.linearLayOutInActive);
            imageViewOrderStatus = (ImageView) itemView.findViewById(R.id.imageViewOrderStatus);
        }
    }
}
