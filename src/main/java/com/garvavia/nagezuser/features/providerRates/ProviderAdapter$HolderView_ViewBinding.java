/*
 * Sets the three view fields of a ProviderAdapter.HolderView from its row view. unbind nulls the
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.garvavia.nagezuser.features.providerRates;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;
import com.willy.ratingbar.ScaleRatingBar;

public class ProviderAdapter$HolderView_ViewBinding implements Unbinder {
  private ProviderAdapter.HolderView target;

  /**
   * There is no decor-view constructor, because a holder's root is its inflated row. Each lookup
   * throws, naming the field, if the id is missing or the view is of another type.
   */
  public ProviderAdapter$HolderView_ViewBinding(ProviderAdapter.HolderView target, View source) {
    this.target = target;

    target.tvProvierName = Utils.findRequiredViewAsType(source, R.id.tvProvierName, "field 'tvProvierName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.srbRates = Utils.findRequiredViewAsType(source, R.id.srbRates, "field 'srbRates'", ScaleRatingBar.class);
  }

  @Override
  public void unbind() {
    ProviderAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProvierName = null;
    target.tvComment = null;
    target.srbRates = null;
  }
}
