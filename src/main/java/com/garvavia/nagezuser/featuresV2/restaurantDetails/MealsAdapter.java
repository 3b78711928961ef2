/*
 * Turns a list of MealsModel items into rows that show name, description, price with a currency
 * label, and an image, and reports a tapped row to an OnMealAction callback. RecyclerView calls
 * onCreateViewHolder to inflate a row and create a MealVh, which binds its widgets through
 * ButterKnife. It then calls onBindViewHolder to fill that holder from the item at the given
 * position. The adapter keeps a reference to the list passed in rather than copying it.
 */
package com.garvavia.nagezuser.featuresV2.restaurantDetails;

import android.content.Context;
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
import com.garvavia.nagezuser.core.models.MealsModel;

import java.util.ArrayList;
import java.util.List;

public class MealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MealsModel> list;
    private OnMealAction callback;

    public MealsAdapter(List<MealsModel> list, OnMealAction callback) {
        // A null list is replaced by an empty one, so getItemCount returns 0 and no row is ever
        // bound from null.
        if (list != null)
            this.list = list;
        else this.list = new ArrayList<>();
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_meal, parent, false);
        return new MealVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns MealVh, so this check just guards the cast.
        if (holder instanceof MealVh) {
            ((MealVh) holder).bind(list.get(position));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MealVh extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMealName)
        TextView tvMealName;
        @BindView(R.id.tvMealDesc)
        TextView tvMealDesc;
        @BindView(R.id.tvMealPrice)
        TextView tvMealPrice;
        @BindView(R.id.ivMealImage)
        ImageView ivMealImage;

        /**
         * The row's context is kept so the currency string can be resolved on every bind.
         */
        private Context context;


        public MealVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void bind(MealsModel model) {
            tvMealName.setText(model.getName());
            tvMealDesc.setText(model.getDescription());
            // The price is followed by a space and the R.string.sar text. For example, a price of
            // 25 shows as "25 " plus that string.
            tvMealPrice.setText(model.getPrice() + " " + context.getString(R.string.sar));

            PicassoClass.setImage(model.getImage(), ivMealImage);

            // The listener is set again on every bind, so a recycled row reports the model it
            // shows now, not one it showed earlier.
            itemView.setOnClickListener(view -> {
                callback.onMealSelected(model);
            });

        }
    }

    interface OnMealAction {
        void onMealSelected(MealsModel meal);
    }

}
