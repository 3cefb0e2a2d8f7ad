/*
 * Shows advertisement images in a RecyclerView, one ImageView per entry. The adapter keeps the
 * list it was given and inflates one row layout per holder. On each bind, Glide fetches the
 * entry's image by appending its image name to a fixed upload address, and shows the app logo
 * until the load finishes.
 */
package com.pellerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellerio.customer.R;
import com.pellerio.models.AdsModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterAdsList extends RecyclerView.Adapter<AdapterAdsList.ViewHolder> {
    private List<AdsModel> adsModels = new ArrayList<>();
    private Context mContext;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it appear only
     * after the caller calls one of this adapter's notify methods.
     */
    public AdapterAdsList(List<AdsModel> adsModels, Context mContext) {
        this.adsModels = adsModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_in_ads_list,
                parent,
                false
        );

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide ties the request to the row view, so when a recycled row is bound again its
        // earlier load is replaced by this one. fitCenter scales the image to fit inside the view
        // without cropping.
        Glide
                .with(holder.itemView)
                .load("https://foodapp.example/public/uploads/" + adsModels.get(position).getImage())
                .placeholder(R.mipmap.app_icon_logo_bmp)
                .fitCenter()
                .into(holder.imageViewAd);
    }

    @Override
    public int getItemCount() {
        return adsModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewAd;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewAd = itemView.findViewById(R.id.imageViewAd);
        }
    }
}
