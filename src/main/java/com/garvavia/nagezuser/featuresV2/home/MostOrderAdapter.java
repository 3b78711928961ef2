/*
 * Shows home offers as cells, each with an image and a name, and hands the tapped cell's
 * HomeOfferingModel to the OnMostClicked callback. HomeV2Fragment lays these cells out in a
 * two-column grid. Binding works as in HomeSectionAdapter, except that images load through
 * setImage instead of setImageWithoutLoader.
 */
package com.garvavia.nagezuser.featuresV2.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.models.HomeOfferingModel;

import java.util.List;

public class MostOrderAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. Its size gives the cell count, so the list must not be null.
     */
    private List<HomeOfferingModel> list;
    private OnMostClicked callback;

    public MostOrderAdapter(List<HomeOfferingModel> list, OnMostClicked callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_offers, parent, false);
        return new MostOrderVh(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates MostOrderVh, so every holder passed in here gets bound.
        if (holder instanceof MostOrderVh)
            ((MostOrderVh) holder).bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MostOrderVh extends RecyclerView.ViewHolder {

        ImageView ivImaging;

        TextView tvInfo;

        public MostOrderVh(@NonNull View itemView) {
            super(itemView);

            ivImaging = itemView.findViewById(R.id.ivImaging);
            tvInfo = itemView.findViewById(R.id.tvInfo);
        }

        public void bind(HomeOfferingModel model) {
            PicassoClass.setImage(model.getImageUrl(), ivImaging);
            tvInfo.setText(model.getName());

            // Replaced on each bind, so a recycled cell reports the offer bound to it last.
            itemView.setOnClickListener(view -> {
                callback.onMostClicked(model);
            });
        }
    }

    /**
     * HomeV2Fragment implements this and acts only on offers whose redirect is 1.
     */
    interface OnMostClicked{
        void onMostClicked(HomeOfferingModel model);
    }
}
