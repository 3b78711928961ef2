/*
 * Shows one row per OrderModel in the list passed to the constructor, each inflated from
 * row_order_pending. The list and the click callback are stored by reference. getItemCount reads
 * the list's size, and onBindViewHolder passes the element at that position to the holder's bind.
 * bind fills in the id, title and date, a status line chosen by the order's status, and the offer
 * text. A tapped row passes its order to the callback, and both order fragments use that callback
 * to open the details screen.
 */
package com.garvavia.nagezuser.features.main.orders.pending;

import android.graphics.Color;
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
import com.garvavia.nagezuser.core.models.OrderModel;

import java.text.MessageFormat;
import java.util.List;

public class PendingOrdersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the whole tapped order, so the listener can read both its status and its id.
     */
    public interface OnOrderPendingClicked {
        void onPendingClicked(OrderModel order);
    }


    private List<OrderModel> list;
    private OnOrderPendingClicked callback;

    public PendingOrdersAdapter(List<OrderModel> list, OnOrderPendingClicked callback) {
        this.callback = callback;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order_pending, parent, false);
        return new PendingOrdersVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder above and is therefore a PendingOrdersVh, so
        // this check always passes here.
        if (holder instanceof PendingOrdersVh) {
            ((PendingOrdersVh) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * The class is non-static so that bind can reach the adapter's callback field.
     */
    class PendingOrdersVh extends RecyclerView.ViewHolder {

        @BindView(R.id.tvId)
        TextView tvId;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvOfferCount)
        TextView tvOfferCount;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.ivOfferIcon)
        ImageView ivOfferIcon;

        public PendingOrdersVh(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class. Without this call
            // every field stays null and bind fails on its first line.
            ButterKnife.bind(this, itemView);
        }


        public void bind(OrderModel order) {
            // Example: order id 42 gives the order_num text followed by " : 42".
            tvId.setText(itemView.getContext().getString(R.string.order_num)+" : "+String.valueOf(order.getId()));
            tvTitle.setText(order.getTitle());
            // The lambda captures the order passed to this bind, so a recycled row reports the
            // order it shows now, not an earlier one.
            itemView.setOnClickListener(v -> {
                callback.onPendingClicked(order);
            });
            tvDate.setText(order.getCreatedAt());

            // Status 1 shows the offer count. Status 2 hides the offer icon and count. Statuses 3
            // to 6 show the offer price followed by the sar label. A recycled row is reset first.
            ivOfferIcon.setVisibility(View.VISIBLE);
            tvOfferCount.setVisibility(View.VISIBLE);
            tvStatus.setTextColor(tvTitle.getTextColors());
            // A status outside 1 to 6 matches no case. The status and offer texts then keep
            // whatever the recycled row showed before, while the icon and count stay visible.
            switch (order.getStatus()) {
                case 1:
                    tvStatus.setText(itemView.getContext().getText(R.string.order_status_1));
                    // For a numeric argument, MessageFormat applies the default locale's grouping,
                    // so a count of 1234 shows as 1,234 in an English locale, followed by the
                    // offer_price text.
                    tvOfferCount.setText(MessageFormat.format("{0} {1}", order.getOffersCount(), itemView.getContext().getString(R.string.offer_price)));
                    break;
                case 2:
                    tvStatus.setText(itemView.getContext().getText(R.string.order_status_2));
                    ivOfferIcon.setVisibility(View.INVISIBLE);
                    tvOfferCount.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    tvStatus.setText(itemView.getContext().getText(R.string.order_status_3));
                    tvOfferCount.setText(MessageFormat.format("{0} {1}", order.getOfferPrice(), itemView.getContext().getString(R.string.sar)));
                    break;
                case 4:
                    tvStatus.setText(itemView.getContext().getText(R.string.order_status_4));
                    tvOfferCount.setText(MessageFormat.format("{0} {1}", order.getOfferPrice(), itemView.getContext().getString(R.string.sar)));
                    break;
                case 5:
                    // Status 5 is the only status text built from order data: the label, a space,
                    // then getDeliveryDate as returned.
                    String statusWithDate = itemView.getContext().getText(R.string.order_status_5) + " " + order.getDeliveryDate();
                    tvStatus.setText(statusWithDate);
                    tvOfferCount.setText(MessageFormat.format("{0} {1}", order.getOfferPrice(), itemView.getContext().getString(R.string.sar)));
                    break;
                case 6:
                    tvStatus.setText(itemView.getContext().getText(R.string.order_status_6).toString());
                    // Only status 6 changes the colour. The reset before the switch copies
                    // tvTitle's colours back when this row is bound again.
                    tvStatus.setTextColor(Color.RED);
                    tvOfferCount.setText(MessageFormat.format("{0} {1}", order.getOfferPrice(), itemView.getContext().getString(R.string.sar)));
                    break;
            }
        }
    }
}
