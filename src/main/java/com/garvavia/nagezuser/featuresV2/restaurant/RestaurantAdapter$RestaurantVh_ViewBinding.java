/*
 * Connects a RestaurantAdapter row holder to the views of its row: the constructor looks up seven
 * views by id in source and stores them in the holder's fields, and unbind nulls those fields and
 * drops the holder. The holder's view fields are usable only after the constructor has run.
 */
package com.garvavia.nagezuser.featuresV2.restaurant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RestaurantAdapter$RestaurantVh_ViewBinding implements Unbinder {
  private RestaurantAdapter.RestaurantVh target;

  @UiThread
  public RestaurantAdapter$RestaurantVh_ViewBinding(RestaurantAdapter.RestaurantVh target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is not found under source or the
    // view is not of the given class. A row layout that lacks any of these ids therefore fails
    // when the holder is built, not when the holder is later drawn.
    target.ivRestaurant = Utils.findRequiredViewAsType(source, R.id.ivRestaurant, "field 'ivRestaurant'", ImageView.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvRestaurantType = Utils.findRequiredViewAsType(source, R.id.tvRestaurantType, "field 'tvRestaurantType'", TextView.class);
    target.tvRestaurantDistance = Utils.findRequiredViewAsType(source, R.id.tvRestaurantDistance, "field 'tvRestaurantDistance'", TextView.class);
    target.viewTypes = Utils.findRequiredView(source, R.id.viewTypes, "field 'viewTypes'");
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextView.class);
    target.tvIsOpen = Utils.findRequiredViewAsType(source, R.id.tvIsOpen, "field 'tvIsOpen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantAdapter.RestaurantVh target = this.target;
    // target is cleared next, so a second unbind call stops here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRestaurant = null;
    target.tvRestaurantName = null;
    target.tvRestaurantType = null;
    target.tvRestaurantDistance = null;
    target.viewTypes = null;
    target.tvRating = null;
    target.tvIsOpen = null;
  }
}
