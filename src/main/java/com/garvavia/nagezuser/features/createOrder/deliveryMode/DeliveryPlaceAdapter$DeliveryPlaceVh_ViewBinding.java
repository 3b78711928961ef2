/*
 * Fills a DeliveryPlaceVh's name, address and distance text views from its row view, throwing if
 * any id is missing or not a TextView. unbind nulls the three and throws if it runs twice.
 */
package com.garvavia.nagezuser.features.createOrder.deliveryMode;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class DeliveryPlaceAdapter$DeliveryPlaceVh_ViewBinding implements Unbinder {
  private DeliveryPlaceAdapter.DeliveryPlaceVh target;

  /**
   * No click wiring here; the row's click listener is set in DeliveryPlaceVh.bind.
   */
  public DeliveryPlaceAdapter$DeliveryPlaceVh_ViewBinding(DeliveryPlaceAdapter.DeliveryPlaceVh target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryPlaceAdapter.DeliveryPlaceVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvDistance = null;
  }
}
