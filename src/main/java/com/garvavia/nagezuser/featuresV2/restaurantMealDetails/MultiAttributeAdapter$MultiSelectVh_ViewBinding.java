/*
 * Binds the multi-select row holder's name label, extra-price label, checkbox and separator line
 * from the row's root view, and unbind nulls all four fields.
 */
package com.garvavia.nagezuser.featuresV2.restaurantMealDetails;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class MultiAttributeAdapter$MultiSelectVh_ViewBinding implements Unbinder {
  private MultiAttributeAdapter.MultiSelectVh target;

  @UiThread
  public MultiAttributeAdapter$MultiSelectVh_ViewBinding(MultiAttributeAdapter.MultiSelectVh target, View source) {
    this.target = target;

    target.tvSingleName =
        Utils.findRequiredViewAsType(source, R.id.tvSingleName, "field 'tvSingleName'", TextView.class);
    target.tvExtraPrice =
        Utils.findRequiredViewAsType(source, R.id.tvExtraPrice, "field 'tvExtraPrice'", TextView.class);
    target.cbMultiSelect =
        Utils.findRequiredViewAsType(source, R.id.cbMultiSelect, "field 'cbMultiSelect'", CheckBox.class);
    // Bound as a plain View, since the holder only changes its visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiAttributeAdapter.MultiSelectVh target = this.target;
    // Reading target into a local and then clearing it lets the fields be nulled through the
    // local, while a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSingleName = null;
    target.tvExtraPrice = null;
    target.cbMultiSelect = null;
    target.viewLine = null;
  }
}
