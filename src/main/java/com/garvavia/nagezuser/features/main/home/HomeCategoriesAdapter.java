/*
 * Turns a list of SectionsModel into rows. Each row shows two images, the name and the
 * description, and a tap reports the section's id and name through OnMainCategoryClicked. The list
 * is kept as given, not copied, so its size and items are read afresh at each count and each bind.
 */
package com.garvavia.nagezuser.features.main.home;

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
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.models.SectionsModel;

import java.util.List;

public class HomeCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    List<SectionsModel> list;

    OnMainCategoryClicked callback;
    public HomeCategoriesAdapter(List<SectionsModel> list, OnMainCategoryClicked callback){
        this.callback=callback;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_home_category,parent,false);
        return new HomeCategoryVh(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates HomeCategoryVh, so this check always passes; it
        // guards the cast.
        if(holder instanceof HomeCategoryVh){
            ((HomeCategoryVh)holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class HomeCategoryVh extends RecyclerView.ViewHolder{
        @BindView(R.id.ivImage)
        ImageView ivImage;

        @BindView(R.id.ivIma)
        ImageView ivIma;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvDesc)
        TextView tvDesc;
        /**
         * ButterKnife.bind fills the four annotated fields from the row view before bind can use
         * them.
         */
        HomeCategoryVh(final View v){
            super(v);
            ButterKnife.bind(this,v);
        }

        void bind(final SectionsModel model){
            PicassoClass.setImage(model.getImageUrl(),ivImage);
            PicassoClass.setImage(model.getSubImageUrl(),ivIma);
            tvTitle.setText(model.getName());
            // The description is shown with one leading space in front of it.
            tvDesc.setText(" "+model.getDescription());
            // The listener is replaced on every bind, so a recycled row reports the id and name of
            // the model it shows now, not of an earlier one.
            itemView.setOnClickListener(v -> callback.onMainCategoryClicked(model.getId(),model.getName()));

        }
    }

    public  interface OnMainCategoryClicked{
        void onMainCategoryClicked(int id,String categoryName);
    }
}
