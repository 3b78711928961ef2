/*
 * Binds the multi-choice attribute row holder's name label, select-limit label and nested list to
 * views found under the row's root, and unbind nulls those three fields again.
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

public class MealAttributeAdapter$MultiAttributeVh_ViewBinding implements Unbinder {
  private MealAttributeAdapter.MultiAttributeVh target;

  @UiThread
  public MealAttributeAdapter$MultiAttributeVh_ViewBinding(MealAttributeAdapter.MultiAttributeVh target,
      View source) {
    // source is the row's item view, and any of the three ids missing from the row layout makes
    // construction throw.
    this.target = target;

    target.tvAttributeName =
        Utils.findRequiredViewAsType(source, R.id.tvAttributeName, "field 'tvAttributeName'", TextView.class);
    target.tvSelectLimit =
        Utils.findRequiredViewAsType(source, R.id.tvSelectLimit, "field 'tvSelectLimit'", TextView.class);
    target.rvMultiAttribute =
        Utils.findRequiredViewAsType(source, R.id.rvMultiAttribute, "field 'rvMultiAttribute'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealAttributeAdapter.MultiAttributeVh target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttributeName = null;
    target.tvSelectLimit = null;
    target.rvMultiAttribute = null;
  }
}
