/*
 * Sets ProviderRatesActivity's tvEmptyValue and rvProviderRates from the given root. unbind nulls
 * them and the target, so a second unbind throws IllegalStateException.
 */
package com.garvavia.nagezuser.features.providerRates;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class ProviderRatesActivity_ViewBinding implements Unbinder {
  private ProviderRatesActivity target;

  /**
   * Without a root, the window decor view is searched, so this runs after the content view is set.
   * Both lookups throw, naming the field, if the id is missing or the view is of another type.
   */
  public ProviderRatesActivity_ViewBinding(ProviderRatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProviderRatesActivity_ViewBinding(ProviderRatesActivity target, View source) {
    this.target = target;

    target.tvEmptyValue = Utils.findRequiredViewAsType(source, R.id.tvEmptyValue, "field 'tvEmptyValue'", TextView.class);
    target.rvProviderRates = Utils.findRequiredViewAsType(source, R.id.rvProviderRates, "field 'rvProviderRates'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProviderRatesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyValue = null;
    target.rvProviderRates = null;
  }
}
