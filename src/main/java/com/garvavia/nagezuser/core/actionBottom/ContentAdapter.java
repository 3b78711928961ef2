/*
 * Binds a list of strings to rows that each hold a title and a divider line, and reports the
 * tapped row's position through OnItemClicked. The divider is hidden on the last row only. The
 * optional colour string, when non-empty, is parsed and applied to every row's title.
 */
package com.garvavia.nagezuser.core.actionBottom;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavia.nagezuser.R;

import java.util.ArrayList;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list reference is kept as is, so changes made to it later show only after the
     * adapter is notified.
     */
    private ArrayList<String> list;
    private String textColor;

    public ContentAdapter(ArrayList<String> list, String textColor, ContentAdapter.OnItemClicked callback) {
        this.list = list;
        this.textColor = textColor;
        this.callback = callback;
    }

    private ContentAdapter.OnItemClicked callback;

    interface OnItemClicked {
        void onItemClicked(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_content,parent,false);
        return new ContentAdapter.HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentAdapter.HolderView){
            ContentAdapter.HolderView holderView = (ContentAdapter.HolderView)holder;
            holderView.tvTitle.setText(list.get(position));
            // Both branches are needed because holders are recycled. With 3 items, positions 0 and
            // 1 show the line and position 2 hides it.
            if (position == list.size() - 1){
                holderView.viewLine.setVisibility(View.GONE);
            }else {
                holderView.viewLine.setVisibility(View.VISIBLE);
            }
            // Color.parseColor takes forms like "#RRGGBB" and throws IllegalArgumentException on
            // text it cannot parse. With null or empty text the row keeps whatever colour it
            // already has.
            if (textColor != null && !textColor.isEmpty()){
                holderView.tvTitle.setTextColor(Color.parseColor(textColor));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is sent. The callback must not be null,
                    // since it is called without a check.
                    callback.onItemClicked(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class HolderView extends RecyclerView.ViewHolder{
        TextView tvTitle;
        View viewLine;
        public HolderView(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            viewLine = itemView.findViewById(R.id.viewLine);
        }
    }
}
