/*
 * Binds the five view fields of a checkout row holder to views under its item view and clears them
 * on unbind, which works once per binding.
 */
package com.garvavia.nagezuser.featuresV2.restaurantCheckout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class CheckoutAdapter$CheckoutVh_ViewBinding implements Unbinder {
  private CheckoutAdapter.CheckoutVh target;

  @UiThread
  public CheckoutAdapter$CheckoutVh_ViewBinding(CheckoutAdapter.CheckoutVh target, View source) {
    // Kept so unbind can reach the holder; nulling it later marks the binding as cleared.
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type.
    target.tvMealName = Utils.findRequiredViewAsType(source, R.id.tvMealName, "field 'tvMealName'", TextView.class);
    target.tvMealPrice = Utils.findRequiredViewAsType(source, R.id.tvMealPrice, "field 'tvMealPrice'", TextView.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.ivMinus, "field 'ivMinus'", ImageView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
    target.tvMealCount = Utils.findRequiredViewAsType(source, R.id.tvMealCount, "field 'tvMealCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutAdapter.CheckoutVh target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMealName = null;
    target.tvMealPrice = null;
    target.ivMinus = null;
    target.ivPlus = null;
    target.tvMealCount = null;
  }
}
