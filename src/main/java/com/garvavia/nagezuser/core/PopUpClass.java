/*
 * Shows a non-focusable popup anchored to the bottom of a view with one offer's provider name,
 * price, rating, avatar and order line. Touching the popup opens OfferDetailsActivity with the
 * offer and order ids as integer extras, then closes the popup. The EventOffer given to the
 * constructor is the only state the window and its touch listener share.
 */
package com.garvavia.nagezuser.core;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventOffer;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.features.offerDetails.OfferDetailsActivity;
import com.willy.ratingbar.ScaleRatingBar;

public class PopUpClass {
    private EventOffer offer;

    public PopUpClass(EventOffer eventOffer) {
        this.offer = eventOffer;
    }

    /**
     * A null view shows nothing.
     */
    public void showPopupWindow(final View view) {
        if (view != null) {
            // The custom_toast layout is inflated without a parent, so the PopupWindow supplies
            // its size: full width and as tall as the content.
            View popupView = ((LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast, null);
            // Not focusable, so the screen below still takes input.
            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setOutsideTouchable(false);
            // The window is shown before its views are filled; the texts set below still appear,
            // because they change views that already belong to the window.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            TextView nameText = popupView.findViewById(R.id.tvName);
            TextView dateText = popupView.findViewById(R.id.tvDate);
            TextView priceText = popupView.findViewById(R.id.tvPrice);
            ImageView profileImage = popupView.findViewById(R.id.ivProfile);
            ScaleRatingBar ratingBar = popupView.findViewById(R.id.srbRates);
            // With a null offer the layout's own texts stay as they are.
            if (this.offer != null) {
                nameText.setText(this.offer.getProviderName());
                priceText.setText(this.offer.getPrice() + "");
                // providerRate is an average such as "4" or "4.5"; a missing one shows no stars.
                ratingBar.setRating(this.offer.getProviderRate() == null ? 0 : Float.parseFloat(this.offer.getProviderRate()));
                PicassoClass.setImage(this.offer.getProviderAvatar(), profileImage);
                // The date line shows the new_offer_at text, a space, then the order id.
                dateText.setText(view.getContext().getString(R.string.new_offer_at) + " " + this.offer.getOrderId());
            }
            // The listener reacts to the first touch event, usually the down event, so a tap opens
            // the details screen at once; returning true consumes that event.
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View touchedView, MotionEvent motionEvent) {
                    Intent intent = new Intent(view.getContext(), OfferDetailsActivity.class);
                    // Both extras are parsed with Integer.valueOf, so targetId and orderId must
                    // hold integer strings here or the touch handler throws.
                    intent.putExtra("offerId", Integer.valueOf(PopUpClass.this.offer.getTargetId()));
                    intent.putExtra("orderId", Integer.valueOf(PopUpClass.this.offer.getOrderId()));
                    view.getContext().startActivity(intent);
                    // Dismissing comes after startActivity, so the popup closes once the details
                    // screen has been requested.
                    popupWindow.dismiss();
                    return true;
                }
            });
        }
    }
}
