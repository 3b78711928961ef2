/*
 * Finds the single text view of a category row by its id and stores it in the holder's field.
 * unbind clears the holder reference and that field, and it may run only once per binding.
 */
package com.garvavia.nagezuser.featuresV2.restaurantDetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RestaurantCategoryAdapter$RestaurantCategoryVh_ViewBinding implements Unbinder {
  private RestaurantCategoryAdapter.RestaurantCategoryVh target;

  public RestaurantCategoryAdapter$RestaurantCategoryVh_ViewBinding(
      RestaurantCategoryAdapter.RestaurantCategoryVh target, View source) {
    this.target = target;

    target.rvRestaurantCategory = Utils.findRequiredViewAsType(source, R.id.rvRestaurantCategory, "field 'rvRestaurantCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    RestaurantCategoryAdapter.RestaurantCategoryVh target = this.target;
    // The first unbind leaves target null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRestaurantCategory = null;
  }
}
