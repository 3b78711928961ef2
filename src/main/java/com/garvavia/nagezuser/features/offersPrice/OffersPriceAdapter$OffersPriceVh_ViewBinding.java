/*
 * Binds one offer row's name, date, price, time, rating bar and background container from the row
 * view by id. unbind clears those fields so the holder no longer refers to the views.
 */
package com.garvavia.nagezuser.features.offersPrice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;
import com.willy.ratingbar.ScaleRatingBar;

public class OffersPriceAdapter$OffersPriceVh_ViewBinding implements Unbinder {
  private OffersPriceAdapter.OffersPriceVh target;

  /**
   * Takes the row view directly, so it binds a view holder rather than an activity's window.
   */
  public OffersPriceAdapter$OffersPriceVh_ViewBinding(OffersPriceAdapter.OffersPriceVh target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.srbRates = Utils.findRequiredViewAsType(source, R.id.srbRates, "field 'srbRates'", ScaleRatingBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // viewWhole stays a plain View because the adapter only changes its background.
    target.viewWhole = Utils.findRequiredView(source, R.id.viewWhole, "field 'viewWhole'");
  }

  @Override
  public void unbind() {
    OffersPriceAdapter.OffersPriceVh target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.srbRates = null;
    target.tvDate = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.viewWhole = null;
  }
}
