/*
 * Shows operation-log entries as rows inflated from row_operation_log, one row per model in the
 * list it was given. onBindViewHolder hands each position's model to the holder's bind, which
 * fills the texts, picks an icon and background by operation type, and wires a tap to the
 * OnLogClicked callback. The list is held by reference, not copied.
 */
package com.garvavia.nagezuser.featuresV2.operationLog;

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
import com.garvavia.nagezuser.core.models.OperationLogModel;

import java.util.List;

public class OperationLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OperationLogModel> list;
    private OnLogClicked callback;

    public OperationLogAdapter(List<OperationLogModel> list, OnLogClicked callback) {
        this.list = list;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent is
        // still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_operation_log, parent, false);
        return new OperationLogVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only OperationLogVh is ever created here, so the check always passes and only guards the
        // cast.
        if (holder instanceof OperationLogVh) {
            ((OperationLogVh) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Inner rather than static, so bind can reach the adapter's callback field.
     */
    class OperationLogVh extends RecyclerView.ViewHolder {

        @BindView(R.id.operationNumber)
        TextView operationNumber;
        @BindView(R.id.orderNumber)
        TextView orderNumber;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvOperationType)
        TextView tvOperationType;
        @BindView(R.id.tvPaymentType)
        TextView tvPaymentType;
        @BindView(R.id.imageView9)
        ImageView ivIcon;
        @BindView(R.id.viewContainer)
        View viewContainer;

        public OperationLogVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final OperationLogModel logModel) {
            // Label and id are joined with a single space, so a label L and id 42 give "L 42".
            operationNumber.setText(itemView.getContext().getString(R.string.operation_nnumber) + " " + logModel.getTransactionId());
            orderNumber.setText(itemView.getContext().getString(R.string.order_num) + " " + logModel.getOrderId());
            tvDate.setText(logModel.getCreatedAt());
            tvOperationType.setText(logModel.getOperationType());
            tvPaymentType.setText(logModel.getCardBrand());

            // An order id of 0 hides the order number. INVISIBLE keeps its space so the row layout
            // does not shift, and the else branch makes it visible again on recycled holders.
            if (logModel.getOrderId() == 0)
                orderNumber.setVisibility(View.INVISIBLE);
            else
                orderNumber.setVisibility(View.VISIBLE);


            // Only "order" and "wallet" set an icon and background color, and matching ignores
            // case. Any other type clears both, as a recycled holder keeps the previous row's.
            if (logModel.getOperationType().equalsIgnoreCase("order")) {
                ivIcon.setImageResource(R.drawable.ic_log_order);
                viewContainer.setBackgroundColor(Color.parseColor("#F7F4F9"));
            } else if (logModel.getOperationType().equalsIgnoreCase("wallet")) {
                ivIcon.setImageResource(R.drawable.ic_log_charge);
                viewContainer.setBackgroundColor(Color.parseColor("#EFF8FF"));

            } else {
                ivIcon.setImageDrawable(null);
                viewContainer.setBackground(null);
            }


            // A new listener is set on every bind, so a recycled row reports its current model and
            // not the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onLogClicked(logModel);
                }
            });

        }
    }

    /**
     * Implemented by OperationLogActivity. It is package-private, so only classes in this package
     * can implement it.
     */
    interface OnLogClicked {
        void onLogClicked(OperationLogModel model);
    }
}
