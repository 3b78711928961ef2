/*
 * Shows RatesModel ratings in a RecyclerView, one row_rates row per item. onCreateViewHolder
 * inflates a row and wraps it in a HolderView, whose fields ButterKnife fills. onBindViewHolder
 * passes the item at the position to HolderView.bind, which writes the user name, comment and star
 * rating. The list is held by reference and getItemCount reads its size on each call, so the list
 * must be non-null.
 */
package com.garvavia.nagezuser.features.providerRates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.RatesModel;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

class ProviderAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RatesModel> list;

    public ProviderAdapter(List<RatesModel> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // passed only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rates, parent, false);

        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a HolderView, so the check passes here.
        if (holder instanceof ProviderAdapter.HolderView) {
            ((ProviderAdapter.HolderView) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.tvProvierName)
        TextView tvProvierName;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.srbRates)
        ScaleRatingBar srbRates;


        public HolderView( View view) {
            super(view);
            // Fills the three @BindView fields through ProviderAdapter$HolderView_ViewBinding. It
            // must run before bind uses them.
            ButterKnife.bind(this, view);
        }

        public void bind(RatesModel model) {
            // Concatenating with "" gives a String for any return type; a null name shows as the
            // text "null".
            tvProvierName.setText("" + model.getUserName());

            // The comment is set only when it is non-null and non-empty. Otherwise tvComment is
            // cleared, so a recycled row shows no other rating's comment.
            if (model.getComment() != null && !model.getComment().isEmpty()) {
                tvComment.setText("" + model.getComment());
            } else {
                tvComment.setText("");
            }

            // The rating is set on every bind, so a recycled row shows the current item's rate.
            srbRates.setRating(model.getRate());
        }
    }
}
