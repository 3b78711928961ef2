/*
 * Lists payment types in a RecyclerView and tracks the choice by payment-method key rather than by
 * position. Each row shows the model's image and name and is checked when its key equals
 * selectedKey. Tapping a row stores its key and rebinds all rows, so the radio buttons follow the
 * new choice.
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

public class PaymentTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PaymentTypeModel> list;
    /**
     * Public so the owning screen can read or preset the chosen key; each row's key is compared
     * with it using equals.
     */
    public String selectedKey="";

    public PaymentTypeAdapter(List<PaymentTypeModel> list) {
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
            ((PaymentTypeVh) holder).bind(list.get(position));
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

        public void bind(PaymentTypeModel paymentTypeModel) {
            PicassoClass.setImage(paymentTypeModel.getImageUrl(), ivMethod);
            tvMethodName.setText(paymentTypeModel.getName());

            // Matching is by key, so two models sharing a key are both checked, and a key that no
            // row has leaves every row unchecked.
            if(paymentTypeModel.getPaymentMethodKey().equals(selectedKey)){
                rbCheck.setChecked(true);
            }else {
                rbCheck.setChecked(false);
            }
            // Tapping a row with key K sets selectedKey to K, and notifyDataSetChanged rebinds
            // every row, unchecking the earlier choice.
            itemView.setOnClickListener(view1 ->{
                selectedKey = paymentTypeModel.getPaymentMethodKey();
                notifyDataSetChanged();
            });
        }
    }

}
