/*
 * Shows home sections as RecyclerView rows, each with an image and a name, and reports the tapped
 * row's SectionsModel to the OnSectionClicked callback. onBindViewHolder passes the model at each
 * position to the holder's bind. bind loads the image, sets the text and installs the click
 * listener.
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
import com.garvavia.nagezuser.core.models.SectionsModel;

import java.util.List;

public class HomeSectionAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. The row count follows this list's size, so the list must not
     * be null.
     */
    private List<SectionsModel> list;
    private OnSectionClicked callback;

    public HomeSectionAdapter(List<SectionsModel> list, OnSectionClicked callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_section, parent, false);
        return new HSViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates HSViewHolder, so every holder passed in here gets bound.
        if (holder instanceof HSViewHolder)
            ((HSViewHolder) holder).bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HSViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        ImageView ivSection;

        public HSViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            ivSection = itemView.findViewById(R.id.ivSection);
        }

        public void bind(SectionsModel model) {
            PicassoClass.setImageWithoutLoader(model.getImageUrl(), ivSection);
            tvName.setText(model.getName());

            // Set on every bind, replacing the listener from the row's earlier use, so a recycled
            // row reports the model it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onSectionClicked(model);
                }
            });
        }
    }

    /**
     * Implemented by HomeV2Fragment, which opens the screen for the tapped section.
     */
    interface OnSectionClicked {
        void onSectionClicked(SectionsModel model);
    }
}
