/*
 * Renders one section per RestaurantCategoryMeals item: a category title above a nested list of
 * that category's meals. Each bind gives the nested list a fresh LinearLayoutManager and a new
 * MealsAdapter. Meal taps from the inner adapter are forwarded to this adapter's OnMealClicked
 * callback, so the host implements one interface for meals in every section.
 */
package com.garvavia.nagezuser.featuresV2.restaurantDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.MealsModel;
import com.garvavia.nagezuser.core.models.RestaurantCategoryMeals;

import java.util.List;

public class RestaurantCategoryMealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RestaurantCategoryMeals> list;
    private OnMealClicked callback;

    public RestaurantCategoryMealsAdapter(List<RestaurantCategoryMeals> list, OnMealClicked callback) {
        // The list is not null-checked, and getItemCount calls size on it, so the caller must
        // supply a non-null list.
        this.list = list;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_meal, parent, false);
        return new CategoryMealVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryMealVh) {
            ((CategoryMealVh) holder).bind(list.get(position));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class CategoryMealVh extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCategoryName)
        TextView tvCategoryName;
        @BindView(R.id.rvMeal)
        RecyclerView rvMeal;

        private Context context;

        public CategoryMealVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }


        public void bind(RestaurantCategoryMeals model) {
            tvCategoryName.setText(model.getName());
            // A new layout manager and adapter are built on every bind. This replaces whatever a
            // recycled holder showed for an earlier category.
            rvMeal.setLayoutManager(new LinearLayoutManager(context));
            // If getMeals returns null, MealsAdapter substitutes an empty list, so the section
            // shows its title with no meal rows.
            MealsAdapter adapter = new MealsAdapter(model.getMeals(), meal -> callback.onMealClicked(meal));
            rvMeal.setAdapter(adapter);
        }

    }

    /**
     * The host screen implements this to learn which meal was tapped, whichever section it came
     * from.
     */
    interface OnMealClicked {

        void onMealClicked(MealsModel mealsModel);

    }

}
