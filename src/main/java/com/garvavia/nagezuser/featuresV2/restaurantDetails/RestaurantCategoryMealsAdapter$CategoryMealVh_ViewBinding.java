/*
 * Fills a category section holder's title label and its nested meal list from the views with
 * matching ids in the section row, and nulls both fields on unbind. Each lookup requires the view
 * to exist with the expected type.
 */
package com.garvavia.nagezuser.featuresV2.restaurantDetails;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RestaurantCategoryMealsAdapter$CategoryMealVh_ViewBinding implements Unbinder {
  private RestaurantCategoryMealsAdapter.CategoryMealVh target;

  public RestaurantCategoryMealsAdapter$CategoryMealVh_ViewBinding(
      RestaurantCategoryMealsAdapter.CategoryMealVh target, View source) {
    this.target = target;

    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'tvCategoryName'", TextView.class);
    target.rvMeal = Utils.findRequiredViewAsType(source, R.id.rvMeal, "field 'rvMeal'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RestaurantCategoryMealsAdapter.CategoryMealVh target = this.target;
    // This guard makes a repeated unbind throw instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCategoryName = null;
    target.rvMeal = null;
  }
}
