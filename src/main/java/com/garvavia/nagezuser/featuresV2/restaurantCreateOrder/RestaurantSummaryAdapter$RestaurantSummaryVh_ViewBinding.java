/*
 * Fills the four TextView fields of a RestaurantSummaryVh row holder from the row's view, and
 * clears them again on unbind.
 */
package com.garvavia.nagezuser.featuresV2.restaurantCreateOrder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RestaurantSummaryAdapter$RestaurantSummaryVh_ViewBinding implements Unbinder {
  private RestaurantSummaryAdapter.RestaurantSummaryVh target;

  @UiThread
  public RestaurantSummaryAdapter$RestaurantSummaryVh_ViewBinding(
      RestaurantSummaryAdapter.RestaurantSummaryVh target, View source) {
    this.target = target;

    // Each lookup searches under source and fails if the id is absent there; the found view is
    // cast to TextView.
    target.tvMealName = Utils.findRequiredViewAsType(source, R.id.tvMealName, "field 'tvMealName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before touching the fields makes a second unbind throw instead of
    // silently running again.
    RestaurantSummaryAdapter.RestaurantSummaryVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMealName = null;
    target.tvCount = null;
    target.tvSummary = null;
    target.tvTotal = null;
  }
}
