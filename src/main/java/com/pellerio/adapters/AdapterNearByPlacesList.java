/*
 * Lists the places where delivery is available, showing each place's name. Tapping a row asks the
 * hosting MapsActivity to centre its map on that place's coordinates. The constructor reads the
 * customer's stored current latitude and longitude from shared preferences into fields.
 * onBindViewHolder parses each model's coordinates and captures them in the row's click handler.
 * The context passed in must be a MapsActivity, because the click casts it to one.
 */
package com.pellerio.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.customer.MapsActivity;
import com.pellerio.customer.R;
import com.pellerio.models.DeliveryAvailableLocationsModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterNearByPlacesList extends RecyclerView.Adapter<AdapterNearByPlacesList.ViewHolder> {
    private List<DeliveryAvailableLocationsModel> deliveryAvailableLocationsModels = new ArrayList<DeliveryAvailableLocationsModel>();
    private Context mContext;
    private Double currentLat;
    private Double currentLng;

    public AdapterNearByPlacesList(List<DeliveryAvailableLocationsModel> deliveryAvailableLocationsModels,Context mContext) {
        this.deliveryAvailableLocationsModels = deliveryAvailableLocationsModels;
        this.mContext = mContext;
        // parseDouble throws NumberFormatException on the empty default, so both coordinates must
        // already be saved in preferences before this adapter is built.
        currentLat = Double.parseDouble(AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat, ""));
        currentLng = Double.parseDouble(AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lng, ""));
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_in_near_by_places, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The coordinates go through toString and then parseDouble, so getLat and getLng may
        // return any object whose text is a number; for example "12.97" becomes 12.97. They are
        // parsed at bind time, so each click handler holds its own row's values.
        final Double lat = Double.parseDouble(deliveryAvailableLocationsModels.get(position).getLat().toString());
        final Double lng = Double.parseDouble(deliveryAvailableLocationsModels.get(position).getLng().toString());
        // Visibility is reset on every bind because recycled rows keep the state a previous
        // position left on them.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.textViewNearByPlace.setText(deliveryAvailableLocationsModels.get(position).getPlacename());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast below throws ClassCastException if the adapter was built with any
                // context other than a MapsActivity.
                Log.d(AppCommon.app_name," go to location "+deliveryAvailableLocationsModels.get(position).toString());
                ((MapsActivity)mContext).focusMap(lat,lng);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deliveryAvailableLocationsModels.size();
    }

    /**
     * Keeps the row's text view along with its own references to the item view and the context
     * that inflated it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewNearByPlace;
        private View itemView;
        private Context context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewNearByPlace = (TextView) itemView.findViewById(R.id.textViewNearByPlace);
            this.itemView = itemView;
            this.context = itemView.getContext();
        }
    }
}
