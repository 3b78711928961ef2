/*
 * Lists offers in rows and routes a row click to one of three callbacks, based on which offer the
 * order already chose. The list is shared mutable state: addAll appends, addAllWithClear replaces,
 * and removeThisOffer and changeOffer edit it in place. Each change is followed by a full data-set
 * refresh. A row is highlighted when its offer id equals the chosen id.
 */
package com.garvavia.nagezuser.features.offersPrice;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.TimeTable;
import com.garvavia.nagezuser.core.models.OffersModel;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

class OffersPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OffersModel> list;
    /**
     * Id of the offer already chosen for the order; 0 means none, and then every row click counts
     * as a new offer.
     */
    private int selectedOffer = 0;

    interface OnOfferPriceClicked {
        void onNewOfferClicked(OffersModel model);

        void onSelectedOfferClicked(OffersModel model);

        void onCantOpenOffer(OffersModel model);
    }

    private OnOfferPriceClicked callback;


    /**
     * The list passed in is kept and changed directly.
     */
    public OffersPriceAdapter(List<OffersModel> list, int  selectedOffer, OnOfferPriceClicked callback) {
        this.list = list;
        this.selectedOffer = selectedOffer;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_offer_price,
                parent, false);
        return new OffersPriceVh(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OffersPriceVh) {
            ((OffersPriceVh) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(List<OffersModel> newData) {
        list.addAll(newData);
        notifyDataSetChanged();
    }

    public void addAllWithClear(List<OffersModel> newData) {
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }



    /**
     * The id arrives as text, and a non-numeric value is caught and only logged. If several rows
     * share the id, the loop keeps the last match, so only that row is removed.
     */
    public void removeThisOffer(String offerId) {
        try {

            Integer id = Integer.parseInt(offerId);
            int index = -1;
            for (int y = 0; y < list.size(); y++) {
                if (id == list.get(y).getId())
                    index = y;
            }
            if (index != -1) {
                list.remove(index);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("REMOVE OFF", "->" + e.getMessage());
        }
    }

    /**
     * Finds the first row from the same provider and overwrites its id, price, note and time in
     * place; an unknown provider changes nothing. If provider 7 is at rows 1 and 3, only row 1
     * changes.
     */
    public void changeOffer(int order_id, int http_id, int providerid, int offer, String note, String time) {

        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (providerid == list.get(i).getProviderId()) {
                index = i;
                break;
            }
        }
        if (index != -1) {

            // A new id can change which row is highlighted and which callback a click fires, since
            // both compare it with selectedOffer.
            list.get(index).setId(http_id);
            list.get(index).setOffer(offer);
            list.get(index).setNote(note);
            list.get(index).setTime(time);
            notifyDataSetChanged();
        }

    }

    class OffersPriceVh extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.srbRates)
        ScaleRatingBar srbRates;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.viewWhole)
        View viewWhole;

        public OffersPriceVh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(OffersModel model) {
            tvName.setText(model.getProviderName());
            tvDate.setText(model.getCreatedAt());
            // Joining with an empty string turns the numeric offer into text, so setText gets a
            // string and not an int it would read as a resource id.
            tvPrice.setText("" + model.getOffer());
            TimeTable timeTable=new TimeTable(itemView.getContext());
            // The stored time is an id that TimeTable turns into display text.
            tvTime.setText(timeTable.timeTableIdToString(model.getTime()));
            srbRates.setRating(model.getProviderRate());

            // Both branches set a background, so a recycled row never keeps the highlight of a
            // previous offer.
            if (model.getId() == selectedOffer)
                viewWhole.setBackgroundResource(R.drawable.shape_rec_trans_light_yellow);
            else
                viewWhole.setBackgroundResource(R.drawable.shape_rec_trans_light);

            // With no chosen offer, any row opens as new; otherwise only the chosen row counts as
            // selected, and the others report that they cannot open.
            itemView.setOnClickListener(v -> {
                if (selectedOffer == 0)
                    callback.onNewOfferClicked(model);
                else if (model.getId() == selectedOffer)
                    callback.onSelectedOfferClicked(model);
                else
                    callback.onCantOpenOffer(model);
            });
        }
    }
}
