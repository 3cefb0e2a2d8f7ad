package com.pellerio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pellerio.customer.R;
import com.pellerio.models.SliderItem;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner slider: one page per SliderItem, showing its image. The app icon shows until the
 * image loads.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
    private List<SliderItem> mSliderItems = new ArrayList<>();
    private Context mContext;

    /**
     * HomeActivity passes false for the second argument; nothing in the app says what it would
     * switch, so it is not used.
     */
    public SliderAdapterExample(Context mContext, boolean unused) {
        this.mContext = mContext;
    }

    /** Replaces all pages with the given items. */
    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_in_slider, parent, false);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        Glide.with(viewHolder.itemView)
                .load(mSliderItems.get(position).getImageUrl())
                .placeholder(R.mipmap.app_icon_logo_bmp)
                .fitCenter()
                .into(viewHolder.imageViewSlider);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    public static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        private ImageView imageViewSlider;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewSlider = itemView.findViewById(R.id.imageViewSlider);
        }
    }
}
