/*
 * Fills the price-offers activity's list, progress bar and status text from its layout by id, and
 * clears them again on unbind.
 */
package com.garvavia.nagezuser.features.offersPrice;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class OffersPriceActivity_ViewBinding implements Unbinder {
  private OffersPriceActivity target;

  /**
   * Searches from the window's decor view, so the layout must be set before this runs.
   */
  public OffersPriceActivity_ViewBinding(OffersPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OffersPriceActivity_ViewBinding(OffersPriceActivity target, View source) {
    this.target = target;

    // Each lookup fails with the given description if the id is missing or the view has a
    // different type.
    target.rvOffersPrice = Utils.findRequiredViewAsType(source, R.id.rvOffersPrice, "field 'rvOffersPrice'", RecyclerView.class);
    target.pbTimer = Utils.findRequiredViewAsType(source, R.id.pbTimer, "field 'pbTimer'", ProgressBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    OffersPriceActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOffersPrice = null;
    target.pbTimer = null;
    target.tvStatus = null;
  }
}
