/*
 * Lists payment types in a RecyclerView with single-choice radio rows and exposes the chosen item.
 * Each row shows a model's image and name. Tapping a row records its position and rebinds the
 * whole list, so only the row at that position shows checked. getSelectedPaymentMethod reads that
 * position back from the list.
 */
package com.garvavia.nagezuser.featuresV2.paymentMethods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.models.PaymentTypeModel;

import java.util.List;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PaymentTypeModel> list;
    /**
     * -1 means nothing chosen yet; otherwise this is the list index of the last tapped row.
     */
    private int selectedPosition = -1;

    public PaymentMethodsAdapter(List<PaymentTypeModel> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment_type, parent, false);
        return new PaymentTypeVh(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaymentTypeVh) {
            ((PaymentTypeVh) holder).bind(list.get(position), position);
        }
    }

    /**
     * Returns null until a row is tapped. For example, after tapping the third row
     * selectedPosition is 2 and list.get(2) is returned.
     */
    public PaymentTypeModel getSelectedPaymentMethod(){
        if (selectedPosition == -1) {
            return null;
        } else {
            return list.get(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class PaymentTypeVh extends RecyclerView.ViewHolder {
        @BindView(R.id.rbCheck)
        RadioButton rbCheck;
        @BindView(R.id.tvMethodName)
        TextView tvMethodName;
        @BindView(R.id.ivMethod)
        ImageView ivMethod;
        public PaymentTypeVh(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * index is the position passed from onBindViewHolder, and the click lambda below captures
         * it.
         */
        public void bind(PaymentTypeModel paymentTypeModel, int index) {
            PicassoClass.setImage(paymentTypeModel.getImageUrl(), ivMethod);
            tvMethodName.setText(paymentTypeModel.getName());

            if(selectedPosition == index){
                rbCheck.setChecked(true);
            }else {
                rbCheck.setChecked(false);
            }
            // notifyDataSetChanged rebinds every row. If row 2 was checked and row 0 is tapped,
            // row 0's rebinding checks it and row 2's unchecks it.
            itemView.setOnClickListener(view1 ->{
                selectedPosition = index;
                notifyDataSetChanged();
            });
        }
    }

}
