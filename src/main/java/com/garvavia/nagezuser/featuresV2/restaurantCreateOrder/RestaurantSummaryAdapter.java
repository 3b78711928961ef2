/*
 * Shows the meals of a cart as rows of a RecyclerView, one row per MealCartModel. Each row is
 * inflated from row_resturant_summary, its TextViews are bound in the holder's constructor, and
 * bind writes the meal name, count, line total and a run of attribute names into them.
 */
package com.garvavia.nagezuser.featuresV2.restaurantCreateOrder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.AttributeModel;
import com.garvavia.nagezuser.featuresV2.cart.MealCartModel;

import java.util.List;

public class RestaurantSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as given, not copied; getItemCount reads its size on every call, so the adapter follows
     * the list's current contents.
     */
    List<MealCartModel> list;

    public RestaurantSummaryAdapter(List<MealCartModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_resturant_summary, parent, false);
        return new RestaurantSummaryVh(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only RestaurantSummaryVh holders are created, so the check passes for every row, and
        // position indexes straight into list.
        if (holder instanceof RestaurantSummaryVh) ((RestaurantSummaryVh) holder).bind(list.get(position));

    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    class RestaurantSummaryVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMealName)
        TextView tvMealName;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvSummary)
        TextView tvSummary;
        @BindView(R.id.tvTotal)
        TextView tvTotal;

        public RestaurantSummaryVh(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor sets the fields once per holder, and they are then reused
            // each time the holder is recycled.
            ButterKnife.bind(this,itemView);
        }


        public void bind(MealCartModel mealCartModel) {

            tvMealName.setText(mealCartModel.getProduct().getName());
            // For a count of 3 the text is "X 3".
            tvCount.setText("X "+mealCartModel.getCount());
            // The line total is count times unit price, e.g. 2 items at 15 show 30; the leading
            // empty string turns the number into text.
            tvTotal.setText(""+(mealCartModel.getCount() * mealCartModel.getPricePerItem()));
            String sum = "";
            // Each attribute adds a space, its name, a space and a comma, so "Cheese" and "Sauce"
            // give " Cheese , Sauce ,"; with no attributes the summary is empty.
            for (AttributeModel attribute : mealCartModel.getAttributes()) {
                sum += " " + attribute.getName() + " ,";
            }
            tvSummary.setText(sum);

        }

    }
}
