/*
 * Shows a list of ProblemModel items, one inflated row per item, in the order of the list it is
 * given. The adapter holds the constructor's list and reads its size and items directly, so a
 * change to that list appears only after the RecyclerView is notified. Each ProblemVh binds its
 * views with ButterKnife once, when it is created; bind then refills them for every position the
 * holder is reused for.
 */
package com.garvavia.nagezuser.featuresV2.problemsLog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.ProblemModel;

import java.util.List;

/**
 * One row_problem_log row per reported problem: the order, the problem (the user's own words when
 * given), the date and the answer once there is one.
 */
class ProblemsLogAdapter extends RecyclerView.Adapter<ProblemsLogAdapter.ProblemVh> {
    private List<ProblemModel> list;

    ProblemsLogAdapter(List<ProblemModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ProblemVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_problem_log, parent, false);
        return new ProblemVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProblemVh holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ProblemVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvProblem)
        TextView tvProblem;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvResponse)
        TextView tvResponse;

        ProblemVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ProblemModel model) {
            // The title reads as the localized order label, then the order id, a dash and the
            // problem title.
            tvTitle.setText(itemView.getContext().getString(R.string.order_num) + " " + model.getOrderId() + " - " + model.getTitle());
            // The user's own wording wins when it is non-empty; a null or empty otherProblem falls
            // back to getProblem().
            boolean own = model.getOtherProblem() != null && !model.getOtherProblem().isEmpty();
            tvProblem.setText(own ? model.getOtherProblem() : model.getProblem());
            tvDate.setText(model.getDate());
            boolean answered = model.getResponse() != null && !model.getResponse().isEmpty();
            // Visibility is set on every bind, not only for answered rows, because a reused holder
            // may still show an earlier row's answer.
            tvResponse.setVisibility(answered ? View.VISIBLE : View.GONE);
            tvResponse.setText(model.getResponse());
        }
    }
}
