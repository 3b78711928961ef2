/*
 * Shows the More menu as a list of rows, each inflated from row_more and filled with the icon and
 * title of one MoreFragment.MoreModel. The adapter keeps the list it was given by reference and
 * reports a tapped row's position to its OnMoreClicked callback, which decides what that row does.
 */
package com.garvavia.nagezuser.features.main.more;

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

import java.util.List;

class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    OnMoreClicked callback ;
    List<MoreFragment.MoreModel> list;

    public MoreAdapter(List<MoreFragment.MoreModel> list, OnMoreClicked callback) {
        this.list = list;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more,parent,false);
        return new MoreVh(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only MoreVh holders are ever created here, so the check always passes; it only guards
        // the cast.
        if (holder instanceof MoreVh)
            ((MoreVh)holder).bind(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MoreVh extends RecyclerView.ViewHolder{

        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        public MoreVh(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        public void bind(MoreFragment.MoreModel model, int position){
            ivIcon.setImageResource(model.getImage());
            tvTitle.setText(model.getTittle());
            // The position is captured when the row is bound, so a tap reports the index it had at
            // that bind; callback must be non-null by the time a row is tapped.
            itemView.setOnClickListener(v -> callback.onMore(position));
        }
    }


    interface OnMoreClicked {

        void onMore(int position);

    }

}
