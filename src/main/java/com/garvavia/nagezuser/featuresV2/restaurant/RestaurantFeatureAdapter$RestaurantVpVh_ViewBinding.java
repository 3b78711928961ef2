/*
 * Connects a RestaurantFeatureAdapter row holder to its row views: the constructor looks up five
 * views by id in source and stores them in the holder, and unbind nulls those fields and drops the
 * holder. It follows the same rules as the main list's binding, but has no viewTypes or tvIsOpen.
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

public class RestaurantFeatureAdapter$RestaurantVpVh_ViewBinding implements Unbinder {
  private RestaurantFeatureAdapter.RestaurantVpVh target;

  @UiThread
  public RestaurantFeatureAdapter$RestaurantVpVh_ViewBinding(RestaurantFeatureAdapter.RestaurantVpVh target,
      View source) {
    this.target = target;

    // This lookup throws, naming the field, if the id is missing from source or the view is of
    // another class.
    target.ivRestaurant = Utils.findRequiredViewAsType(source, R.id.ivRestaurant, "field 'ivRestaurant'", ImageView.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvRestaurantType = Utils.findRequiredViewAsType(source, R.id.tvRestaurantType, "field 'tvRestaurantType'", TextView.class);
    target.tvRestaurantDistance = Utils.findRequiredViewAsType(source, R.id.tvRestaurantDistance, "field 'tvRestaurantDistance'", TextView.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantFeatureAdapter.RestaurantVpVh target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRestaurant = null;
    target.tvRestaurantName = null;
    target.tvRestaurantType = null;
    target.tvRestaurantDistance = null;
    target.tvRating = null;
  }
}
