/*
 * Shows restaurant rows in a RecyclerView and narrows them by search text. getFilter builds a
 * Filter: its performFiltering picks rows from restaurantList, and its publishResults swaps in
 * filteredRestaurantList and redraws. getItemCount and onBindViewHolder read only the filtered
 * list. RestaurantVh fills each row and passes taps to the callback given to the constructor.
 */
package com.garvavia.nagezuser.featuresV2.restaurant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.models.RestaurantModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Main restaurant list with search. restaurantList holds every row; filteredRestaurantList holds the
 * rows on screen, and only the filter replaces it.
 */
public class RestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    List<RestaurantModel> restaurantList;
    List<RestaurantModel> filteredRestaurantList;
    OnMainRestaurantClicked callback;

    public RestaurantAdapter(List<RestaurantModel> list, OnMainRestaurantClicked callback) {
        // Both fields start as the same list object, which is held rather than copied, so the full
        // list shows until a filter result is published.
        this.restaurantList = list;
        this.filteredRestaurantList = list;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies layout params for the inflated root.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_resturant, parent, false);
        return new RestaurantVh(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder makes only RestaurantVh, so this check passes for every holder this
        // adapter creates.
        if (holder instanceof RestaurantVh) {
            ((RestaurantVh) holder).bind(filteredRestaurantList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return filteredRestaurantList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is returned on each call; it reads restaurantList and writes
        // filteredRestaurantList of this adapter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Empty text restores the full list. Otherwise names match case-insensitively, and
                // types match the text exactly as typed. For example, "piz" matches a place named
                // "Pizza Hut", but a type matches only if it contains "piz" with that case.
                // This runs on a worker thread, so the rows on screen are left to publishResults.
                String charString = constraint.toString();
                List<RestaurantModel> shown;
                if (charString.isEmpty()) {
                    // The empty case hands back restaurantList itself, so clearing the search
                    // makes both fields point at one list again.
                    shown = restaurantList;
                } else {
                    List<RestaurantModel> filteredList = new ArrayList<>();
                    for (RestaurantModel row : restaurantList) {
                        // Rows whose types value is null are matched on name only, since calling
                        // contains on null would throw.
                        if (row.getTypes() != null) {
                            // match on place name or type
                            if (row.getPlaceName().toLowerCase().contains(charString.toLowerCase())
                                    || row.getTypes().contains(constraint)) {
                                filteredList.add(row);
                            }
                        } else {
                            if (row.getPlaceName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                    }

                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the whole shown list and redraws every row, since notifyDataSetChanged
                // reports no per-row changes.
                filteredRestaurantList = (ArrayList<RestaurantModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class RestaurantVh extends RecyclerView.ViewHolder {
        @BindView(R.id.ivRestaurant)
        ImageView ivRestaurant;
        @BindView(R.id.tvRestaurantName)
        TextView tvRestaurantName;
        @BindView(R.id.tvRestaurantType)
        TextView tvRestaurantType;
        @BindView(R.id.tvRestaurantDistance)
        TextView tvRestaurantDistance;
        @BindView(R.id.viewTypes)
        View viewTypes;
        @BindView(R.id.tvRating)
        TextView tvRating;
        @BindView(R.id.tvIsOpen)
        TextView tvIsOpen;


        public RestaurantVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RestaurantModel model) {
            // Every view is set on each bind because holders are reused, and a view left unset
            // would keep an earlier row's value.
            PicassoClass.setImage(model.getPlaceLogo(), ivRestaurant);
            tvRestaurantName.setText(model.getPlaceName());
            tvRestaurantType.setText(model.getTypes());
            // An empty types string hides viewTypes just as a null one does.
            if (model.getTypes() != null && !model.getTypes().isEmpty()) {
                viewTypes.setVisibility(View.VISIBLE);
            } else {
                viewTypes.setVisibility(View.GONE);
            }
            // Builds the distance text from the model value, a space, and the km string resource.
            // For example, a distance of 2.5 reads "2.5 km" if that string is "km".
            tvRestaurantDistance.setText(model.getPlaceDistance() + " " + itemView.getContext().getString(R.string.km));
            tvRating.setText(String.valueOf(model.getPlaceRate()));
            tvIsOpen.setText(model.getPlaceStatus());
            // The listener is replaced on each bind and captures this model, so a tap reports the
            // row this holder now shows.
            itemView.setOnClickListener(v -> {
                callback.onMainRestaurantClicked(model);
            });
        }
    }

    /**
     * In the shown code, RestaurantFragment implements this interface to open a tapped row.
     */
    public interface OnMainRestaurantClicked {
        void onMainRestaurantClicked(RestaurantModel restaurant);
    }
}
