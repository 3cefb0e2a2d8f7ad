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
import com.pellerio.customer.HomeActivity;
import com.pellerio.customer.R;
import com.pellerio.customer.SearchActivity;
import com.pellerio.models.CategoryItemModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterCategories extends RecyclerView.Adapter<AdapterCategories.ViewHolder> {
    private List<CategoryItemModel> categoryItemModels = new ArrayList<>();
    private Context mContext;

    /**
     * mContext must be a HomeActivity, because the click handler casts it to start the search
     * screen; any other Context makes a tap throw ClassCastException.
     */
    public AdapterCategories(List<CategoryItemModel> categoryItemModels, Context mContext) {
        this.categoryItemModels = categoryItemModels;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_in_category_list,
                parent,
                false
        );

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name is set as text. The image goes through Glide with the same fixed upload
        // address and logo placeholder as the other lists.
        holder.textViewCategoryName.setText(categoryItemModels.get(position).getName());

        Glide
                .with(holder.itemView)
                .load("https://foodapp.example/public/uploads/" + categoryItemModels.get(position).getImage())
                .placeholder(R.mipmap.app_icon_logo_bmp)
                .fitCenter()
                .into(holder.imageViewCategory);

        // The listener is replaced on every bind. It reads the category from the list at tap time
        // using the position captured at this bind.
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The intent is built from mContext, which must be the HomeActivity
                        // checked by the cast below.
                        Intent intent = new Intent(mContext, SearchActivity.class);
                        // The extra keys are plain string literals with no shared constant, so the
                        // receiving screen has to use the same literals to read the name and id.
                        intent.putExtra("catname", categoryItemModels.get(position).getName());
                        intent.putExtra("catid", categoryItemModels.get(position).getId());
                        ((HomeActivity) mContext).startActivity(intent);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return categoryItemModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private Context context;
        private ImageView imageViewCategory;
        private TextView textViewCategoryName;

        /**
         * The image and text views are found once per holder and reused for every category bound
         * into it.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageViewCategory = itemView.findViewById(R.id.imageViewCategory);
            textViewCategoryName = itemView.findViewById(R.id.textViewCategoryName);

            this.itemView = itemView;
            this.context = itemView.getContext();
        }
    }
}
