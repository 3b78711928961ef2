/*
 * Binds the four view fields of a meal row holder to the views with matching ids in the row's root
 * view, and later clears them. The constructor looks up each view with ButterKnife's required-view
 * helper and casts it to the widget type the field expects. unbind drops the holder reference
 * first and then nulls every field, so each binding instance can be unbound once.
 */
package com.garvavia.nagezuser.featuresV2.restaurantDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class MealsAdapter$MealVh_ViewBinding implements Unbinder {
  private MealsAdapter.MealVh target;

  public MealsAdapter$MealVh_ViewBinding(MealsAdapter.MealVh target, View source) {
    this.target = target;

    target.tvMealName = Utils.findRequiredViewAsType(source, R.id.tvMealName, "field 'tvMealName'", TextView.class);
    target.tvMealDesc = Utils.findRequiredViewAsType(source, R.id.tvMealDesc, "field 'tvMealDesc'", TextView.class);
    target.tvMealPrice = Utils.findRequiredViewAsType(source, R.id.tvMealPrice, "field 'tvMealPrice'", TextView.class);
    target.ivMealImage = Utils.findRequiredViewAsType(source, R.id.ivMealImage, "field 'ivMealImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MealsAdapter.MealVh target = this.target;
    // A second unbind call finds target already null and throws here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMealName = null;
    target.tvMealDesc = null;
    target.tvMealPrice = null;
    target.ivMealImage = null;
  }
}
