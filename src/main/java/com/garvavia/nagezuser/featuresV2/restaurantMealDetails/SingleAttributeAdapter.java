/*
 * Shows a list of attribute options as rows in which one option is meant to be checked. Each row
 * shows the option's name, its price followed by a currency string, and a radio button that
 * mirrors the model's selected flag. Tapping a row rewrites the selected flag on every item in the
 * shared list, so the list itself holds the selection state. The tap then redraws the rows and
 * tells the callback.
 */
package com.garvavia.nagezuser.featuresV2.restaurantMealDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.AttributeModel;

import java.util.List;

public class SingleAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared with the caller, who sees the changed selected flags after a tap.
     */
    List<AttributeModel> list;
    OnItemSelectChanges callback;

    public SingleAttributeAdapter(List<AttributeModel> list, OnItemSelectChanges callback) {
        this.list = list;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_single_select, parent, false);
        return new SingleSelectVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row uses the one holder type, and the check guards the cast.
        if (holder instanceof SingleSelectVh) {
            ((SingleSelectVh) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SingleSelectVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSingleName)
        TextView tvSingleName;
        @BindView(R.id.tvExtraPrice)
        TextView tvExtraPrice;
        @BindView(R.id.rbSingleSelect)
        RadioButton rbSingleSelect;
        @BindView(R.id.viewLine)
        View viewLine;

        int selectedId = 0;

        public SingleSelectVh(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void bind(AttributeModel model) {

            // The last row hides its separator line and the other rows show it again, since a
            // recycled holder may still carry an earlier visibility.
            if (getAdapterPosition() == list.size() - 1)
                viewLine.setVisibility(View.GONE);
            else
                viewLine.setVisibility(View.VISIBLE);

            tvSingleName.setText(model.getName());
            tvExtraPrice.setText(model.getPrice() + " " + itemView.getContext().getString(R.string.sar));
            // The radio button is set only from the model, so redrawing the list after a tap moves
            // the check mark to the newly selected item.
            rbSingleSelect.setChecked(model.isSelected());


            itemView.setOnClickListener(view -> {
                selectedId = model.getId();
                for (AttributeModel item : list) {
                    if (item.getId() == model.getId())
                        item.setSelected(true);
                    else
                        item.setSelected(false);
                    notifyDataSetChanged();
                    callback.onItemChanges();
                }
            });
        }

    }

    interface OnItemSelectChanges {
        void onItemChanges();
    }

}
