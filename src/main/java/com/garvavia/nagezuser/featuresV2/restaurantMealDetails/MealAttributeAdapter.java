/*
 * Shows a meal's attribute categories as rows, each a heading plus a nested list of choices.
 * getItemViewType reads each category's choice type to pick a single- or multi-choice row, and
 * onCreateViewHolder inflates the matching layout. Each holder's bind builds a fresh inner adapter
 * for that category's attributes. Selection changes in any inner adapter are forwarded through the
 * one callback given at construction.
 */
package com.garvavia.nagezuser.featuresV2.restaurantMealDetails;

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
import com.garvavia.nagezuser.core.models.AttributesCategoryModel;

import java.util.List;

public class MealAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference as passed in, so the caller's later edits to the same list show on the
     * next refresh.
     */
    List<AttributesCategoryModel> list;

    private static final int TYPE_SINGLE = 0;
    private static final int TYPE_MULTI = 1;

    public MealAttributeAdapter(List<AttributesCategoryModel> list, OnItemSelectChanges callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // A choice type of "one", in any letter case, gives a single-choice row, and every other
        // value gives a multi-choice row. getChoiceType must not return null.
        return (list.get(position).getChoiceType().equalsIgnoreCase("one"))
                ? TYPE_SINGLE : TYPE_MULTI;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SINGLE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_attrubite_single, parent, false);
            return new SingleAttributeVh(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_attrubite_multi, parent, false);
            return new MultiAttributeVh(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These are two separate checks rather than else-if, but the holder types are distinct
        // classes, so at most one bind runs per row.
        if (holder instanceof SingleAttributeVh) {
            ((SingleAttributeVh) holder).bind(list.get(position));
        }
        if (holder instanceof MultiAttributeVh) {
            ((MultiAttributeVh) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Set once by the constructor and shared by every row holder, so all inner adapters report
     * into the same listener.
     */
    OnItemSelectChanges callback;

    interface OnItemSelectChanges {
        void onItemChanges();
    }

    class SingleAttributeVh extends RecyclerView.ViewHolder {

        @BindView(R.id.rvSingleAttribute)
        RecyclerView rvSingleAttribute;
        @BindView(R.id.tvAttributeName)
        TextView tvAttributeName;

        public SingleAttributeVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AttributesCategoryModel model) {
            tvAttributeName.setText(model.getName());
            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // never keeps the previous category's adapter. The lambda only forwards to the outer
            // callback.
            SingleAttributeAdapter adapter = new SingleAttributeAdapter(
                    model.getAttributes(), () -> callback.onItemChanges()
            );
            rvSingleAttribute.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rvSingleAttribute.setAdapter(adapter);
        }
    }

    class MultiAttributeVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvAttributeName)
        TextView tvAttributeName;
        @BindView(R.id.tvSelectLimit)
        TextView tvSelectLimit;
        @BindView(R.id.rvMultiAttribute)
        RecyclerView rvMultiAttribute;

        private Context context;

        public MultiAttributeVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void bind(AttributesCategoryModel model) {
            tvAttributeName.setText(model.getName());
            // A choices number of zero hides the limit label. Any other value shows the select
            // string, a space and the number; for example, 2 shows that string followed by " 2".
            if (model.getChoicesNumber() == 0) {
                tvSelectLimit.setVisibility(View.GONE);
            } else {
                tvSelectLimit.setVisibility(View.VISIBLE);
                tvSelectLimit.setText(context.getString(R.string.select) + " " + model.getChoicesNumber());
            }
            // The same number is handed to the inner adapter as its selection cap, where zero
            // means no cap.
            MultiAttributeAdapter adapter = new MultiAttributeAdapter(
                    model.getAttributes(),
                    model.getChoicesNumber(),
                    () -> callback.onItemChanges()
            );
            rvMultiAttribute.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rvMultiAttribute.setAdapter(adapter);
        }

    }
}
