/*
 * Shows ongoing orders on the home page, one row each with the order total and its status image.
 * Tapping a row opens OrderStatusActivity with that order's id. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder, which also sets the click handler. The list
 * is the caller's own, and its size is the row count.
 */
package com.pellerio.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellerio.customer.OrderStatusActivity;
import com.pellerio.customer.R;
import com.pellerio.models.OrderNotificationInHomePageModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterOrderStatusListHomePage extends RecyclerView.Adapter<AdapterOrderStatusListHomePage.ViewHolder> {
    private List<OrderNotificationInHomePageModel> orderNotificationInHomePageModels = new ArrayList<OrderNotificationInHomePageModel>();
    private  Context mContext;

    public AdapterOrderStatusListHomePage(List<OrderNotificationInHomePageModel> orderNotificationInHomePageModels,Context mContext) {
        this.orderNotificationInHomePageModels = orderNotificationInHomePageModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_status_home_list, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The view named for the order number actually shows the total, prefixed with the rupee
        // sign; for example, 250 shows "₹ 250".
        holder.textViewOrderNumberHistory.setText("₹ "+orderNotificationInHomePageModels.get(position).getTotal());
        // Only the active image is loaded here; unlike the order-status list, there is no active
        // or inactive switch. The placeholder shows until the load completes.
        Glide.with(holder.itemView)
                .load("https://cdn.example/public/uploads/"+orderNotificationInHomePageModels.get(position).getActive_image())
                .placeholder(R.mipmap.app_icon_logo_bmp)
                .fitCenter()
                .into(holder.imageViewOrderStatus);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id extra uses the key "id", the same key the history and payment adapters
                // use to open OrderStatusActivity.
                Intent intent = new Intent(mContext, OrderStatusActivity.class);
                intent.putExtra("id",orderNotificationInHomePageModels.get(position).getId());
                // Starts the activity from the context that inflated the row, not the adapter's
                // own context.
                holder.mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderNotificationInHomePageModels.size();
    }

    /**
     * Keeps the row's views, the row itself and the row's context, which the click handler reads.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textViewOrderStatus,textViewOrderNumberHistory;
        private ImageView imageViewOrderStatus;
        private View itemView;
        private Context mContext;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewOrderNumberHistory = (TextView) itemView.findViewById(R.id.textViewOrderNumberHistory);
            this.imageViewOrderStatus = (ImageView) itemView.findViewById(R.id.imageViewOrderStatus);
            this.itemView = itemView;
            this.mContext = itemView.getContext();
        }
    }
}
