/*
 * Adapts a list of nearby places to RecyclerView rows. Each holder binds its views through
 * ButterKnife and, in bind, shows the place's name, vicinity and straight-line distance from the
 * location given at construction. The list and the location are stored as passed, so rows show the
 * list's current contents and all distances measure from that one location. Tapping a row hands
 * its model to the listener.
 */
package com.garvavia.nagezuser.features.createOrder.deliveryMode;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.searchPlaces.DeliveryComponentModel;

import java.util.List;
import java.util.Locale;

/**
 * One row_delivery_place row per nearby place: name, address and its distance from the current
 * location. A tap hands the place to the listener.
 */
class DeliveryPlaceAdapter extends RecyclerView.Adapter<DeliveryPlaceAdapter.DeliveryPlaceVh> {
    private List<DeliveryComponentModel> list;
    /**
     * Fixed at construction; rows bound later still measure from it.
     */
    private Location currentLocation;
    private OnDeliveryClicked onDeliveryClicked;

    interface OnDeliveryClicked {
        void onDeliveryClicked(DeliveryComponentModel deliveryComponentModel);
    }

    DeliveryPlaceAdapter(List<DeliveryComponentModel> list, Location currentLocation, OnDeliveryClicked onDeliveryClicked) {
        this.list = list;
        this.currentLocation = currentLocation;
        this.onDeliveryClicked = onDeliveryClicked;
    }

    @NonNull
    @Override
    public DeliveryPlaceVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_place, parent, false);
        return new DeliveryPlaceVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeliveryPlaceVh holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DeliveryPlaceVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvDistance)
        TextView tvDistance;

        DeliveryPlaceVh(@NonNull View itemView) {
            super(itemView);
            // Views are bound once per holder, so a recycled row only has its text and listener
            // refreshed in bind.
            ButterKnife.bind(this, itemView);
        }

        void bind(DeliveryComponentModel model) {
            tvName.setText(model.getName());
            tvAddress.setText(model.getVicinity());
            // The provider string is empty because only the coordinates matter to distanceTo.
            Location place = new Location("");
            place.setLatitude(model.getGeometry().getLocation().getLat());
            place.setLongitude(model.getGeometry().getLocation().getLng());
            // distanceTo returns metres; e.g. 1250 m becomes 1.25 km and shows as "1.3" with the
            // km string.
            float km = currentLocation.distanceTo(place) / 1000f;
            tvDistance.setText(String.format(Locale.US, "%.1f %s", km, itemView.getContext().getString(R.string.km)));
            // Set again on every bind, so a recycled row reports the model it currently shows.
            itemView.setOnClickListener(v -> onDeliveryClicked.onDeliveryClicked(model));
        }
    }
}
