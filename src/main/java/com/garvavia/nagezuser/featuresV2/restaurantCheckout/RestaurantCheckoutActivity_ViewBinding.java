/*
 * Finds the checkout activity's six view fields by id, assigns them, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root, so the activity's
 * layout must already be set, or the required lookups throw. Unbind works once per binding.
 */
package com.garvavia.nagezuser.featuresV2.restaurantCheckout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RestaurantCheckoutActivity_ViewBinding implements Unbinder {
  private RestaurantCheckoutActivity target;

  @UiThread
  public RestaurantCheckoutActivity_ViewBinding(RestaurantCheckoutActivity target) {
    // The decor view is the window's top view, so every id in the activity's layout lies below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantCheckoutActivity_ViewBinding(RestaurantCheckoutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.rvCheckout = Utils.findRequiredViewAsType(source, R.id.rvCheckout, "field 'rvCheckout'", RecyclerView.class);
    target.tvSubTotal = Utils.findRequiredViewAsType(source, R.id.tvSubTotal, "field 'tvSubTotal'", TextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tvTax, "field 'tvTax'", TextView.class);
    target.tvTotalOne = Utils.findRequiredViewAsType(source, R.id.tvTotalOne, "field 'tvTotalOne'", TextView.class);
    target.tvTotalTwo = Utils.findRequiredViewAsType(source, R.id.tvTotalTwo, "field 'tvTotalTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantCheckoutActivity target = this.target;
    // A second unbind finds target null and fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRestaurantName = null;
    target.rvCheckout = null;
    target.tvSubTotal = null;
    target.tvTax = null;
    target.tvTotalOne = null;
    target.tvTotalTwo = null;
  }
}
