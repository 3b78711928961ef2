/*
 * Lists one multi-choice category's attributes as checkable rows and toggles each attribute's
 * selected flag on tap, refusing new selections once a limit is reached. The selected flag lives
 * on the attribute models themselves. So the whole list is redrawn after every tap, and the owner
 * is told through the callback so it can recompute anything that depends on the selection.
 */
package com.garvavia.nagezuser.featuresV2.restaurantMealDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.AttributeModel;

import java.util.List;

public class MultiAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<AttributeModel> list;
    /**
     * Zero means there is no limit on how many attributes may be selected.
     */
    int limit = 0;

    OnItemSelectChanges callback;

    interface OnItemSelectChanges {
        void onItemChanges();
    }

    public MultiAttributeAdapter(List<AttributeModel> list , int limit , OnItemSelectChanges callback) {
        this.list = list;
        this.limit = limit;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_multi_select, parent, false);

        return new MultiSelectVh(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MultiSelectVh) {
            ((MultiSelectVh) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class MultiSelectVh extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSingleName)
        TextView tvSingleName;
        @BindView(R.id.tvExtraPrice)
        TextView tvExtraPrice;
        @BindView(R.id.cbMultiSelect)
        CheckBox cbMultiSelect;
        @BindView(R.id.viewLine)
        View viewLine;

        public MultiSelectVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AttributeModel model) {
            tvSingleName.setText(model.getName());
            tvExtraPrice.setText(model.getPrice() + " " + itemView.getContext().getString(R.string.sar));
            cbMultiSelect.setChecked(model.isSelected());
            // The last row hides its separator and every other row shows it. Both branches are
            // needed because holders are reused for different positions.
            if (getAdapterPosition() == list.size() - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(view -> {
                if (limit == 0) {
                    model.setSelected(!model.isSelected());
                } else {
                    int totalSelected = getTotalSelected();

                    // Deselecting is always allowed, even when the limit has been reached.
                    if (model.isSelected()) {
                        model.setSelected(!model.isSelected());
                    } else {
                        // For example, with a limit of 2 and two attributes already selected,
                        // tapping a third unselected row changes nothing.
                        if (totalSelected == limit) {
                            // nothing will change here
                        } else {
                            model.setSelected(!model.isSelected());
                        }
                    }
                }
                // The checkbox is never toggled directly; the full redraw makes each row's
                // checkbox match its model. The callback runs even when the tap changed nothing.
                notifyDataSetChanged();
                callback.onItemChanges();
            });
        }

        /**
         * Counts selected attributes across this adapter's whole list, which covers only this
         * category, not all categories.
         */
        private int getTotalSelected() {
            int totalSelected = 0;
            for (AttributeModel attributeModel : list) {
                if (attributeModel.isSelected()) {
                    totalSelected++;
                }
            }
            return totalSelected;
        }
    }
}
