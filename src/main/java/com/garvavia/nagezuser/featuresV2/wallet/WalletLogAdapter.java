/*
 * Feeds the wallet log into a RecyclerView: a row is inflated per holder, and bind writes the
 * entry's event, its amount with the currency label, and its date text.
 */
package com.garvavia.nagezuser.featuresV2.wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.WalletLogModel;

import java.util.List;
import java.util.Locale;

/**
 * One row_wallet_log row per wallet entry: what happened, the amount and the date.
 */
class WalletLogAdapter extends RecyclerView.Adapter<WalletLogAdapter.WalletLogVh> {
    /**
     * Kept as the given reference, so the row count is the size of that list whenever it is asked
     * for.
     */
    private List<WalletLogModel> list;

    WalletLogAdapter(List<WalletLogModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public WalletLogVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallet_log, parent, false);
        return new WalletLogVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletLogVh holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class WalletLogVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvEvent)
        TextView tvEvent;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvDate)
        TextView tvDate;

        WalletLogVh(@NonNull View itemView) {
            super(itemView);
            // Fills tvEvent, tvAmount and tvDate from the row view before bind can use them.
            ButterKnife.bind(this, itemView);
        }

        void bind(WalletLogModel model) {
            tvEvent.setText(model.getEvent());
            // Formatted like the balance: 7.5 shows as "7.50" followed by the currency label, with
            // a dot in every language.
            tvAmount.setText(String.format(Locale.US, "%.2f %s", model.getAmount(), itemView.getContext().getString(R.string.sar)));
            tvDate.setText(model.getCreatedAt());
        }
    }
}
