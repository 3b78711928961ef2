/*
 * Looks up the two views of DeliveryPlacesActivity by id and assigns them to its fields, then
 * clears them again on unbind. The one-argument constructor searches the activity's decor view,
 * and each field description is used in the lookup's failure message.
 */
package com.garvavia.nagezuser.features.createOrder.deliveryMode;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class DeliveryPlacesActivity_ViewBinding implements Unbinder {
  private DeliveryPlacesActivity target;

  public DeliveryPlacesActivity_ViewBinding(DeliveryPlacesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryPlacesActivity_ViewBinding(DeliveryPlacesActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.rvPlaces = Utils.findRequiredViewAsType(source, R.id.rvPlaces, "field 'rvPlaces'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeliveryPlacesActivity target = this.target;
    // Because target is set to null below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvPlaces = null;
  }
}
