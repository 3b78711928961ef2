/*
 * Shows a strip of category labels and highlights at most one of them: the row at
 * currentActiveIndex gets the yellow background and every other row gets grey. The active index
 * changes when a caller uses setActivePosition or when a label is tapped. Both paths call
 * notifyDataSetChanged so every row is rebound and the old highlight is cleared. A tap also passes
 * the category and its new index to the OnCategoryClicked callback.
 */
package com.garvavia.nagezuser.featuresV2.restaurantDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.RestaurantCategory;

import java.util.List;

public class RestaurantCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RestaurantCategory> list;
    private OnCategoryClicked callback;
    /**
     * The index starts at 0, so the first category is highlighted before any scroll or tap. It is
     * package-private so the inner holder can read and write it.
     */
    int currentActiveIndex = 0;

    public RestaurantCategoryAdapter(List<RestaurantCategory> list, OnCategoryClicked callback) {
        // The list is stored without a null check, and getItemCount reads its size directly, so
        // callers must pass a non-null list.
        this.list = list;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_resturant_category, parent, false);
        return new RestaurantCategoryVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RestaurantCategoryVh) {
            ((RestaurantCategoryVh) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setActivePosition(int index) {
        this.currentActiveIndex = index;
        // Every row is rebound, not just the old and new active ones, which is what resets the
        // previous highlight.
        notifyDataSetChanged();
    }

    class RestaurantCategoryVh extends RecyclerView.ViewHolder {

        @BindView(R.id.rvRestaurantCategory)
        TextView rvRestaurantCategory;

        public RestaurantCategoryVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RestaurantCategory model) {
            rvRestaurantCategory.setText(model.getName());

            // The holder's adapter position is compared with the active index. For example, with
            // index 2 only the third row turns yellow.
            if (getAdapterPosition() == currentActiveIndex)
                rvRestaurantCategory.setBackgroundResource(R.drawable.draw_roundc_yellow);
            else
                rvRestaurantCategory.setBackgroundResource(R.drawable.draw_roundc_grey);

            itemView.setOnClickListener(view -> {
                // The position is read at click time instead of being captured at bind, so it
                // matches the row's current place. The redraw happens before the callback, which
                // receives the new index.
                currentActiveIndex = getAdapterPosition();
                notifyDataSetChanged();
                callback.onCategoryClicked(model, currentActiveIndex);
            });
        }
    }

    interface OnCategoryClicked {

        void onCategoryClicked(RestaurantCategory model, int position);

    }

}
