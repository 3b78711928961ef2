/*
 * Shows cart entries as checkout rows with plus and minus buttons that change a meal's count. Each
 * row holder writes the name, unit price and count from a MealCartModel. On a tap it updates the
 * model, reports the change to the OnCheckoutChanges callback with the row's adapter position,
 * then redraws the whole list.
 */
package com.garvavia.nagezuser.featuresV2.restaurantCheckout;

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
import com.garvavia.nagezuser.featuresV2.cart.MealCartModel;

import java.util.List;

public class CheckoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows are read by index from this list; the adapter itself never adds or removes items.
     */
    List<MealCartModel> list;
    OnCheckoutChanges callback;

    public CheckoutAdapter(List<MealCartModel> list,OnCheckoutChanges callback) {
        this.list = list;
        this.callback = callback;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checkout,parent,false);
        return new CheckoutVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only CheckoutVh holders, so this check always passes.
        if(holder instanceof CheckoutVh){
            ((CheckoutVh)holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CheckoutVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMealName)
        TextView tvMealName;
        @BindView(R.id.tvMealPrice)
        TextView tvMealPrice;

        @BindView(R.id.ivMinus)
        ImageView ivMinus;
        @BindView(R.id.ivPlus)
        ImageView ivPlus;
        @BindView(R.id.tvMealCount)
        TextView tvMealCount;

        public CheckoutVh(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }

        /**
         * Listeners are set anew on every bind, replacing those of the row's previous item, so
         * each handler sees the model currently shown.
         */
        public void bind(MealCartModel mealCartModel) {
            tvMealName.setText(mealCartModel.getProduct().getName());
            tvMealPrice.setText(""+mealCartModel.getPricePerItem());
            tvMealCount.setText(String.valueOf(mealCartModel.getCount()));

            ivPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until the list is laid out again after a change, the row has no position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The model is raised first, so the callback gets the count the row will show,
                    // for example 2 becomes 3.
                    int count = mealCartModel.getCount() + 1;
                    mealCartModel.setCount(count);
                    callback.onProductCountChanges(getAdapterPosition(),count);
                    notifyDataSetChanged();

                }
            });
            ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // At a count of 1, minus removes the entry through the callback instead of
                    // reaching 0, and the model's count is left as it is.
                    if (mealCartModel.getCount() == 1){
                        int position = getAdapterPosition();
                        callback.onProductCountRemoved(position);
                       notifyDataSetChanged();

                    }else{
                        // Above 1 the count just drops, for example 3 becomes 2, and the callback
                        // gets the new value.
                        int count = mealCartModel.getCount() - 1;
                        mealCartModel.setCount(count);
                        callback.onProductCountChanges(getAdapterPosition(),count);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Positions passed here are adapter positions of the tapped row.
     */
    interface OnCheckoutChanges {
        void onProductCountChanges(int position , int newCount);
        void onProductCountRemoved(int position);
    }
}
