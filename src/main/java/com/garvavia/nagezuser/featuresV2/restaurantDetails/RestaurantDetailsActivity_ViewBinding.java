/*
 * Wires the restaurant-details activity's view fields to views in its layout, and clears them
 * again. The one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor looks up each view by id and assigns it straight into the activity's fields, and
 * unbind then nulls those same fields. Each binding instance accepts only one unbind.
 */
package com.garvavia.nagezuser.featuresV2.restaurantDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RestaurantDetailsActivity_ViewBinding implements Unbinder {
  private RestaurantDetailsActivity target;

  @UiThread
  public RestaurantDetailsActivity_ViewBinding(RestaurantDetailsActivity target) {
    // The decor view is the root of the whole window, so every id lookup below searches the full
    // activity layout. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantDetailsActivity_ViewBinding(RestaurantDetailsActivity target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the quoted field when the id is
    // absent. The AsType variants below also cast the view to the given class, so a changed view
    // type in the layout fails here at binding time.
    target.viewOk = Utils.findRequiredView(source, R.id.viewOk, "field 'viewOk'");
    target.tvTotalPrice =
        Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.ivBgImage =
        Utils.findRequiredViewAsType(source, R.id.ivBgImage, "field 'ivBgImage'", ImageView.class);
    target.ivBranchImage =
        Utils.findRequiredViewAsType(source, R.id.ivBranchImage, "field 'ivBranchImage'", ImageView.class);
    target.tvStatus =
        Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvRestaurantName =
        Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvRestaurantType =
        Utils.findRequiredViewAsType(source, R.id.tvRestaurantType, "field 'tvRestaurantType'", TextView.class);
    target.viewAllTypes = Utils.findRequiredView(source, R.id.viewAllTypes, "field 'viewAllTypes'");
    target.tvRestaurantDistance = Utils.findRequiredViewAsType(source, R.id.tvRestaurantDistance, "field 'tvRestaurantDistance'", TextView.class);
    target.tvRating =
        Utils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextView.class);
    target.rvRestaurantCategories =
        Utils.findRequiredViewAsType(source, R.id.rvRestaurantCategories, "field 'rvRestaurantCategories'", RecyclerView.class);
    target.rvMeals =
        Utils.findRequiredViewAsType(source, R.id.rvMeals, "field 'rvMeals'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantDetailsActivity target = this.target;
    // target doubles as the bound flag: once it is null, a second unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the view fields is what makes the check above catch a repeat call,
    // while the local still reaches the activity.
    this.target = null;

    target.viewOk = null;
    target.tvTotalPrice = null;
    target.ivBgImage = null;
    target.ivBranchImage = null;
    target.tvStatus = null;
    target.tvRestaurantName = null;
    target.tvRestaurantType = null;
    target.viewAllTypes = null;
    target.tvRestaurantDistance = null;
    target.tvRating = null;
    target.rvRestaurantCategories = null;
    target.rvMeals = null;
  }
}
