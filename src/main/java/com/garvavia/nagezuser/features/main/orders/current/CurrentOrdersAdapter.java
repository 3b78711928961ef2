/*
 * Recycler adapter for current-order rows that inflates row_order_current for each row and reports
 * a tap on any row through one callback. It carries no data: the row count is a fixed 20, and
 * binding only attaches the click listener, so the callback receives no position or order.
 */
package com.garvavia.nagezuser.features.main.orders.current;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.R;

class CurrentOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every row tap; it must be non-null, because onBindViewHolder calls it without a
     * check.
     */
    private OnOrderCurrentClicked callback;

    public CurrentOrdersAdapter(OnOrderCurrentClicked callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_current, parent, false);
        return new CurrentOrdersVh(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener((v) -> {
            callback.onCurrentClicked();
        });
    }

    @Override
    public int getItemCount() {
        return 20;
    }


    class CurrentOrdersVh extends RecyclerView.ViewHolder {

        public CurrentOrdersVh(@NonNull View itemView) {
            super(itemView);
        }

    }


    interface OnOrderCurrentClicked {
        void onCurrentClicked();
    }
}
