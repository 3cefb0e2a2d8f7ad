/*
 * Shows the customer's past orders, one row each with the order number, total, status and date.
 * Tapping a row opens OrderStatusActivity for that order. Label text and the rupee sign are added
 * in code, so the model getters supply only the raw values. The order id is passed under the extra
 * key "id", the same key the home-page and payment adapters use to open OrderStatusActivity.
 */
package com.pellerio.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellerio.customer.OrderStatusActivity;
import com.pellerio.customer.R;
import com.pellerio.models.OrderItemModelHistory;

import java.util.ArrayList;
import java.util.List;

public class AdapterOrderHistoryList extends RecyclerView.Adapter<AdapterOrderHistoryList.ViewHolder> {
    private List<OrderItemModelHistory> orderItemModelHistories = new ArrayList<OrderItemModelHistory>();
    private Context mContext;

    public AdapterOrderHistoryList(List<OrderItemModelHistory> orderItemModelHistories,Context mContext) {
        this.orderItemModelHistories = orderItemModelHistories;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_in_order_history, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Plain concatenation: ordernumber 1042 shows "Order no: #1042", and a null value would
        // show as "null".
        holder.textViewOrderNumber.setText("Order no: #"+orderItemModelHistories.get(position).getOrdernumber());
        // For example, a total of 250 shows "Total: ₹250"; the value is displayed as given,
        // without formatting.
        holder.textViewOrderTotal.setText("Total: ₹"+orderItemModelHistories.get(position).getTotal());
        holder.textViewOrderStatus.setText("Status: "+orderItemModelHistories.get(position).getOrder_status());
        holder.textViewOrderDate.setText("Date: "+orderItemModelHistories.get(position).getDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built with the adapter's context but started from the holder's
                // context, the one that inflated the row, so that context must be able to start
                // activities.
                Intent intent = new Intent(mContext,OrderStatusActivity.class);
                // The id is read from the list when the row is tapped, using the position captured
                // at bind time.
                intent.putExtra("id",orderItemModelHistories.get(position).getId());
                holder.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderItemModelHistories.size();
    }

    /**
     * Caches the four text views and keeps its own references to the row view and its context,
     * which the click handler uses to start the activity.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewOrderNumber,textViewOrderTotal,textViewOrderDate,textViewOrderStatus;
        private View itemView;
        private Context context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewOrderNumber = (TextView) itemView.findViewById(R.id.textViewOrderNumber);
            textViewOrderTotal = (TextView) itemView.findViewById(R.id.textViewOrderTotal);
            textViewOrderDate = (TextView) itemView.findViewById(R.id.textViewOrderDate);
            textViewOrderStatus = (TextView) itemView.findViewById(R.id.textViewOrderStatus);
            this.itemView = itemView;
            this.context = itemView.getContext();
        }
    }
}
