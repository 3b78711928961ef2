/*
 * Shows a fixed number of rows inflated from row_order_finished and binds no data to them.
 * Clicking any bound row calls the callback given to the constructor, with no arguments. Since
 * rows carry no per-item state, the holder only wraps the inflated view.
 */
package com.garvavia.nagezuser.features.main.orders.finished;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.R;

class FinishedOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    interface OnOrderFinishedClicked
    {
        void onFinishedClicked();
    }

    private OnOrderFinishedClicked callback;
    public FinishedOrdersAdapter(OnOrderFinishedClicked callback)
    {
       this.callback=callback;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_finished,parent,false);
        return new FinishedOrdersVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listener is set again on every bind, so a recycled row replaces the listener it had
        // before. Every row reports the same call, whatever its position.
        holder.itemView.setOnClickListener(v->
        {
            this.callback.onFinishedClicked();
        });
    }

    // Fixed number of rows; the adapter holds no data.
    @Override
    public int getItemCount() {
        return 20;
    }

    class FinishedOrdersVh extends RecyclerView.ViewHolder
    {

        public FinishedOrdersVh(@NonNull View itemView) {
            super(itemView);
        }
    }
}
