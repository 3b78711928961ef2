/*
 * Adapts a list of FaqModel to a RecyclerView. Each row inflates row_faq, its holder binds the two
 * text views once when created, and bind copies one model's question and answer into them each
 * time the holder is bound.
 */
package com.garvavia.nagezuser.features.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.FaqModel;

import java.util.List;

/**
 * One row_faq row per question, showing the question and its answer.
 */
class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqVh> {
    private List<FaqModel> list;

    FaqAdapter(List<FaqModel> list) {
        // Stored as given, not copied; it must not be null, since getItemCount reads its size.
        this.list = list;
    }

    @NonNull
    @Override
    public FaqVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faq, parent, false);
        return new FaqVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqVh holder, int position) {
        holder.bind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class FaqVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvQuestion)
        TextView tvQuestion;
        @BindView(R.id.tvAnswer)
        TextView tvAnswer;

        FaqVh(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder here, so bind only sets text when the holder is
            // reused.
            ButterKnife.bind(this, itemView);
        }

        void bind(FaqModel model) {
            tvQuestion.setText(model.getQuestion());
            tvAnswer.setText(model.getAnswer());
        }
    }
}
