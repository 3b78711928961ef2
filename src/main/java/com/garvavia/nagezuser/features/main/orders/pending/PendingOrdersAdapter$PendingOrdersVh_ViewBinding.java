/*
 * Fills the six views of a pending-order row holder from its inflated row view and clears them
 * again. Each lookup passes Utils.findRequiredViewAsType the id, a field description for its error
 * message, and the expected class. unbind drops the target before nulling all six fields, so only
 * the first call succeeds and any later call throws IllegalStateException.
 */
package com.garvavia.nagezuser.features.main.orders.pending;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class PendingOrdersAdapter$PendingOrdersVh_ViewBinding implements Unbinder {
  private PendingOrdersAdapter.PendingOrdersVh target;

  /**
   * Reached through ButterKnife.bind(this, itemView) in the PendingOrdersVh constructor, with the
   * row view as the source, so every row holder gets its own binding.
   */
  @UiThread
  public PendingOrdersAdapter$PendingOrdersVh_ViewBinding(PendingOrdersAdapter.PendingOrdersVh target,
      View source) {
    this.target = target;

    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvOfferCount = Utils.findRequiredViewAsType(source, R.id.tvOfferCount, "field 'tvOfferCount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivOfferIcon = Utils.findRequiredViewAsType(source, R.id.ivOfferIcon, "field 'ivOfferIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingOrdersAdapter.PendingOrdersVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvOfferCount = null;
    target.tvDate = null;
    target.ivOfferIcon = null;
  }
}
