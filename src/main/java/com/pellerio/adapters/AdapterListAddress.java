/*
 * Lists a customer's saved delivery addresses inside a bottom sheet and applies whichever one is
 * tapped. A row whose id is "-1" works as an "add new address" entry: it hides the details line,
 * shows an add-location icon, and on a tap opens MapsActivity with flags to start from the current
 * location. Tapping any other row writes that address's id, coordinates, geocoded text and parent
 * location id to shared preferences through AppRetrofitInstance.editor. It then builds a
 * multi-line address and pushes it into static views of CartActivity or HomeActivity, chosen by
 * pageName. Both kinds of tap end by dismissing the sheet.
 */
package com.pellerio.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.pellerio.appfragmets.PlacesBottomSheetDialogFragment;
import com.pellerio.appretrofit.AppRetrofitInstance;
import com.pellerio.common.AppCommon;
import com.pellerio.customer.CartActivity;
import com.pellerio.customer.HomeActivity;
import com.pellerio.customer.MapsActivity;
import com.pellerio.customer.R;
import com.pellerio.models.UserDeliveryAddressModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterListAddress extends RecyclerView.Adapter<AdapterListAddress.ViewHolder>  {
    /**
     * Every bound row calls getId().equals("-1"), so no model in this list may have a null id.
     */
    private List<UserDeliveryAddressModel> userDeliveryAddressModels=new ArrayList<>();
    private Context mContext;
    /**
     * Both tap branches call dismiss() on this sheet, so the constructor must receive a non-null
     * one.
     */
    private PlacesBottomSheetDialogFragment placesBottomSheetDialogFragment;
    private View v;
    private FragmentTransaction fr;
    /**
     * The value "cart" updates CartActivity and "home" updates HomeActivity. Any other value only
     * saves the preferences. It must not be null, because equals is called on it.
     */
    private String pageName;
    public AdapterListAddress(List<UserDeliveryAddressModel> userDeliveryAddressModels,
                              Context mContext, View v, FragmentTransaction fragmentTransaction,PlacesBottomSheetDialogFragment placesBottomSheetDialogFragment,String pageName){
        this.userDeliveryAddressModels=userDeliveryAddressModels;
        this.mContext=mContext;
        this.fr=fragmentTransaction;
        this.v=v;
        this.placesBottomSheetDialogFragment=placesBottomSheetDialogFragment;
        this.pageName=pageName;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_in_address_list,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // "-1" marks the add-new entry. Visibility and icon are set in both branches because rows
        // are recycled. Without the else branch, a details line hidden for the add-new row would
        // stay hidden on a reused row.
        if(userDeliveryAddressModels.get(position).getId().equals("-1")){
            holder.imageViewIconAddress.setImageResource(R.drawable.add_location_icon);
            holder.textViewAddressDetails.setVisibility(View.GONE);
        }else{
            holder.textViewAddressDetails.setVisibility(View.VISIBLE);
            holder.imageViewIconAddress.setImageResource(R.drawable.pin_address_list);
        }
        holder.textViewHouseOfficeName.setText(userDeliveryAddressModels.get(position).getHousenumber());
        // The geocoded text and the address are joined with no separator, so "Main Road" and "Flat
        // 2" show as "Main RoadFlat 2". A null part prints as "null".
        holder.textViewAddressDetails.setText(userDeliveryAddressModels.get(position).getGeocodeaddress()+
                        userDeliveryAddressModels.get(position).getAddress());
        // A new listener is attached on every bind. It captures the final position from that bind
        // and reads the model at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userDeliveryAddressModels.get(position).getId().equals("-1")){
                    if(pageName.equals("cart")){
                        // The cart's chosen address id is cleared before the map screen opens, so
                        // the cart holds no address id while a new one is being added.
                        CartActivity.user_delivery_address_id=null;
                    }else if(pageName.equals("home")){
                    }
                    Intent intent=new Intent(mContext, MapsActivity.class);
                    intent.putExtra("use_current_location_status",true);
                    intent.putExtra("from_add_new_address",true);
                    // This logs the stored current latitude, or an empty string if none was saved.
                    Log.d(AppCommon.app_name,"lat = "+AppRetrofitInstance.pref.getString(AppCommon.app_customer_current_lat,""));
                    // The activity is started from the row view's own context, not from mContext.
                    holder.context.startActivity(intent);
                    placesBottomSheetDialogFragment.dismiss();
                }else {
                    Log.d(AppCommon.app_name,"Seleted address "+userDeliveryAddressModels.get(position).toString());
                    // Each putString is committed at once with apply(), which writes to disk in
                    // the background. Later reads through the same preferences object see the new
                    // values right away.
                    AppRetrofitInstance.editor.putString(AppCommon.app_customer_delivery_address_id,userDeliveryAddressModels.get(position).getId()).apply();
                    AppRetrofitInstance.editor.putString(AppCommon.app_customer_delivery_address_id,userDeliveryAddressModels.get(position).getId()).apply();
                    AppRetrofitInstance.editor.putString(AppCommon.app_customer_delivery_lat,userDeliveryAddressModels.get(position).getLat()).apply();
                    AppRetrofitInstance.editor.putString(AppCommon.app_customer_delivery_lng,userDeliveryAddressModels.get(position).getLng()).apply();
                    AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address,userDeliveryAddressModels.get(position).getGeocodeaddress()).apply();
                    AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocoder_address_feature,userDeliveryAddressModels.get(position).getFeature_address()).apply();
                    AppRetrofitInstance.editor.putString(AppCommon.app_customer_geocode_parent_address_id,userDeliveryAddressModels.get(position).getGeolocation_id()).apply();
                    // The address is built line by line from house number, geocoded text, address
                    // and landmark, skipping parts that are null or empty. Each kept part ends
                    // with "\n". For example, house "12" and address "Park St", with the others
                    // empty, give "12\nPark St\n".
                    String address="";
                    if(userDeliveryAddressModels.get(position).getHousenumber()!=null&&userDeliveryAddressModels.get(position).getHousenumber().length()!=0){
                        Log.d(AppCommon.app_name,"home numer "+userDeliveryAddressModels.get(position).getHousenumber());
                        address=address+userDeliveryAddressModels.get(position).getHousenumber()+"\n";
                    }
                    if(userDeliveryAddressModels.get(position).getGeocodeaddress()!=null&&userDeliveryAddressModels.get(position).getGeocodeaddress().length()!=0){
                        address=address+userDeliveryAddressModels.get(position).getGeocodeaddress()+"\n";
                    }
                    if(userDeliveryAddressModels.get(position).getAddress()!=null&&userDeliveryAddressModels.get(position).getAddress().length()!=0){
                        address=address+userDeliveryAddressModels.get(position).getAddress()+"\n";
                    }
                    if(userDeliveryAddressModels.get(position).getLandmark()!=null&&userDeliveryAddressModels.get(position).getLandmark().length()!=0){
                        address=address+userDeliveryAddressModels.get(position).getLandmark()+"\n";
                    }
                    Log.d(AppCommon.app_name,"address = "+address);
                    // The cart page gets the full multi-line address plus the address id. The home
                    // page shows only the geocoded address.
                    if(pageName.equals("cart")){
                        CartActivity.textViewDeliveryAddress.setText(address);
                        CartActivity.user_delivery_address_id=userDeliveryAddressModels.get(position).getId();
                    }else if(pageName.equals("home")){
                        HomeActivity.textViewAddressHomeFragment.setText(userDeliveryAddressModels.get(position).getGeocodeaddress());
                    }


                    // The sheet is dismissed only after the static views and preferences have been
                    // updated.
                    placesBottomSheetDialogFragment.dismiss();
                }

            }

        });
    }

    @Override
    public int getItemCount() {
        return userDeliveryAddressModels.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated. The context saved here is
     * the one used to launch MapsActivity.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView textViewAddressDetails,textViewHouseOfficeName;
        private ImageView imageViewIconAddress;
        private View itemView;
        private Context context;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textViewAddressDetails=itemView.findViewById(R.id.textViewAddressDetails);
            textViewHouseOfficeName=itemView.findViewById(R.id.textViewHouseOfficeName);
            imageViewIconAddress=itemView.findViewById(R.id.imageViewIconAddress);
            this.itemView=itemView;
            this.context=itemView.getContext();
        }
    }
}
