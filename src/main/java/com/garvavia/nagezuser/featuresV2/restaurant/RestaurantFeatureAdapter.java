/*
 * Feeds a list of featured restaurants with no filtering. It inflates one feature row per item,
 * and RestaurantVpVh fills each row and forwards taps to the callback.
 */
package com.garvavia.nagezuser.featuresV2.restaurant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.models.RestaurantModel;

import java.util.List;

public class RestaurantFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and never replaced here, so the item count and binding follow whatever the
     * caller's list holds.
     */
    List<RestaurantModel> list;
    OnFeatureRestaurantClicked callback;

    public RestaurantFeatureAdapter(List<RestaurantModel> list, OnFeatureRestaurantClicked callback) {
        this.list = list;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feature_resturant, parent, false);
        return new RestaurantVpVh(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only RestaurantVpVh is created by this adapter, so the check holds for every holder.
        if (holder instanceof RestaurantVpVh) {
            ((RestaurantVpVh) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RestaurantVpVh extends RecyclerView.ViewHolder {
        @BindView(R.id.ivRestaurant)
        ImageView ivRestaurant;
        @BindView(R.id.tvRestaurantName)
        TextView tvRestaurantName;
        @BindView(R.id.tvRestaurantType)
        TextView tvRestaurantType;
        @BindView(R.id.tvRestaurantDistance)
        TextView tvRestaurantDistance;
        @BindView(R.id.tvRating)
        TextView tvRating;

        public RestaurantVpVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Unlike the main list, the type line here shows the place description, and there is no
         * types strip or open status.
         */
        public void bind(RestaurantModel model) {
            PicassoClass.setImage(model.getPlaceLogo(), ivRestaurant);
            tvRestaurantName.setText(model.getPlaceName());
            tvRestaurantType.setText(model.getPlaceDescription());
            // Uses the same format as the main list: the distance, a space, then the km string.
            tvRestaurantDistance.setText(model.getPlaceDistance() + " " + itemView.getContext().getString(R.string.km));
            tvRating.setText(String.valueOf(model.getPlaceRate()));
            // Each bind swaps in a listener bound to the current model, so a reused holder reports
            // the row it now shows.
            itemView.setOnClickListener(v -> {
                callback.onFeatureRestaurantClicked(model);
            });
        }
    }

    public interface OnFeatureRestaurantClicked {
        void onFeatureRestaurantClicked(RestaurantModel restaurant);
    }
}
