/*
 * Adapter behind NotificationActivity's list. Each row inflates row_notification, and its
 * NotificationVh binds the row's views once, when it is created. onBindViewHolder then fills those
 * views from the model at that position. The list given to the constructor is used as it is, so
 * the list's size is the item count.
 */
package com.garvavia.nagezuser.features.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.NotificationModel;

import java.util.List;

/**
 * One row_notification row per notification: title, body and date.
 */
class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationVh> {
    private List<NotificationModel> list;

    NotificationAdapter(List<NotificationModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public NotificationVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new NotificationVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationVh holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class NotificationVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvBody)
        TextView tvBody;
        @BindView(R.id.tvDate)
        TextView tvDate;

        NotificationVh(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor means the views are looked up once per holder, not on
            // every rebind.
            ButterKnife.bind(this, itemView);
        }

        void bind(NotificationModel model) {
            tvTitle.setText(model.getTitle());
            tvBody.setText(model.getBody());
            // Title, body and creation date are shown exactly as the model holds them, with no
            // formatting.
            tvDate.setText(model.getCreatedAt());
        }
    }
}
