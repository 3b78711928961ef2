/*
 * Wires the driver-places screen's views into the fields of a DriverPlacesActivity and clears them
 * again. The constructor looks each id up under a root view and assigns the result to the matching
 * field. unbind nulls every field and the stored target, so it can run only once per binding.
 */
package com.garvavia.nagezuser.features.driverPlaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class DriverPlacesActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private DriverPlacesActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's current layout.
   */
  public DriverPlacesActivity_ViewBinding(DriverPlacesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverPlacesActivity_ViewBinding(DriverPlacesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type. The quoted text
    // only names the field in that error.
    target.ivDriverImage = Utils.findRequiredViewAsType(source, R.id.ivDriverImage, "field 'ivDriverImage'", ImageView.class);
    target.tvMyAddress = Utils.findRequiredViewAsType(source, R.id.tvMyAddress, "field 'tvMyAddress'", TextView.class);
    target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tvFromAddress, "field 'tvFromAddress'", TextView.class);
    target.tvDistanceOne = Utils.findRequiredViewAsType(source, R.id.tvDistanceOne, "field 'tvDistanceOne'", TextView.class);
    target.tvToAddress = Utils.findRequiredViewAsType(source, R.id.tvToAddress, "field 'tvToAddress'", TextView.class);
    target.tvDistanceTwo = Utils.findRequiredViewAsType(source, R.id.tvDistanceTwo, "field 'tvDistanceTwo'", TextView.class);
    // These five are kept as plain View, so any widget type is accepted for them.
    target.viewMakersYou = Utils.findRequiredView(source, R.id.viewMakersYou, "field 'viewMakersYou'");
    target.viewMakersTo = Utils.findRequiredView(source, R.id.viewMakersTo, "field 'viewMakersTo'");
    target.viewMakersFrom = Utils.findRequiredView(source, R.id.viewMakersFrom, "field 'viewMakersFrom'");
    target.viewGoogleMapContainer = Utils.findRequiredView(source, R.id.viewGoogleMapContainer, "field 'viewGoogleMapContainer'");
    target.viewHuaweiMapContainer = Utils.findRequiredView(source, R.id.viewHuaweiMapContainer, "field 'viewHuaweiMapContainer'");
  }

  @Override
  public void unbind() {
    DriverPlacesActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDriverImage = null;
    target.tvMyAddress = null;
    target.tvFromAddress = null;
    target.tvDistanceOne = null;
    target.tvToAddress = null;
    target.tvDistanceTwo = null;
    target.viewMakersYou = null;
    target.viewMakersTo = null;
    target.viewMakersFrom = null;
    target.viewGoogleMapContainer = null;
    target.viewHuaweiMapContainer = null;
  }
}
