/*
 * Lists report reasons as radio rows with a single choice, tracked by reason id rather than by
 * position. The holder is an inner class, so every row reads and writes the adapter's shared
 * selectedId, which the activity reads when the report is sent.
 */
package com.garvavia.nagezuser.features.reportProblem;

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
import com.garvavia.nagezuser.core.models.ReportModel;

import java.util.List;

class ProblemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ReportModel> list;
    /**
     * -1 means nothing is chosen, and the activity treats it as no predefined problem.
     */
    int selectedId = -1;


    public ProblemsAdapter(List<ReportModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_problem, parent, false);
        return new ProblemsVh(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProblemsVh) {
            ((ProblemsVh) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ProblemsVh extends RecyclerView.ViewHolder {

        @BindView(R.id.rbCheck)
        RadioButton rbCheck;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public ProblemsVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ReportModel model) {
            tvTitle.setText(model.getReason());

            // Both branches are set because holders are recycled; without the else, a reused row
            // could keep an earlier check.
            if (model.getId() == selectedId)
                rbCheck.setChecked(true);
            else
                rbCheck.setChecked(false);

            // single selection: remember the clicked item and redraw all rows
            itemView.setOnClickListener(v -> {
                selectedId = model.getId();
                // Rebinding every row unchecks the old choice. For example, clicking id 4 after id
                // 2 rebinds both rows, so only 4 ends up checked.
                notifyDataSetChanged();
            });
        }
    }

}
