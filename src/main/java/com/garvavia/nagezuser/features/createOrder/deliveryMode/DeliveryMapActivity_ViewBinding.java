/*
 * Binds DeliveryMapActivity's name, address and open-state text views from the decor view, and
 * routes btnConfirm through a debouncing listener to confirm. Each lookup throws when its id is
 * missing or not a TextView. unbind nulls the three fields, removes the listener and throws on a
 * second call.
 */
package com.garvavia.nagezuser.features.createOrder.deliveryMode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class DeliveryMapActivity_ViewBinding implements Unbinder {
  private DeliveryMapActivity target;

  private View confirmView;

  @UiThread
  public DeliveryMapActivity_ViewBinding(DeliveryMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryMapActivity_ViewBinding(final DeliveryMapActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvOpenState = Utils.findRequiredViewAsType(source, R.id.tvOpenState, "field 'tvOpenState'", TextView.class);
    // The description names confirm, so a missing btnConfirm is reported against that method.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'confirm'");
    // Kept so unbind can remove the listener after target is cleared.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above catch repeated unbinds.
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvOpenState = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
