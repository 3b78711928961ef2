/*
 * Binds the single-choice attribute row holder's name label and nested list from the row's root
 * view, and unbind later sets both fields back to null.
 */
package com.garvavia.nagezuser.featuresV2.restaurantMealDetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class MealAttributeAdapter$SingleAttributeVh_ViewBinding implements Unbinder {
  private MealAttributeAdapter.SingleAttributeVh target;

  @UiThread
  public MealAttributeAdapter$SingleAttributeVh_ViewBinding(MealAttributeAdapter.SingleAttributeVh target,
      View source) {
    // Both lookups are required, so a row layout lacking either id throws during construction.
    this.target = target;

    target.tvAttributeName =
        Utils.findRequiredViewAsType(source, R.id.tvAttributeName, "field 'tvAttributeName'", TextView.class);
    target.rvSingleAttribute =
        Utils.findRequiredViewAsType(source, R.id.rvSingleAttribute, "field 'rvSingleAttribute'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealAttributeAdapter.SingleAttributeVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind hit the already-cleared check.
    this.target = null;

    target.tvAttributeName = null;
    target.rvSingleAttribute = null;
  }
}
