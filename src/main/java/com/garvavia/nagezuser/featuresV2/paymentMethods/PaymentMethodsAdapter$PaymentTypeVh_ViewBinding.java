/*
 * Binds the three child views of one payment-type row to the fields of a
 * PaymentMethodsAdapter.PaymentTypeVh. The constructor finds each by id under the row view,
 * throwing if one is absent or not of the expected type. unbind nulls those fields and throws on a
 * repeated call.
 */
package com.garvavia.nagezuser.featuresV2.paymentMethods;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class PaymentMethodsAdapter$PaymentTypeVh_ViewBinding implements Unbinder {
  private PaymentMethodsAdapter.PaymentTypeVh target;

  /**
   * There is no one-argument form; source is the row view that the holder's constructor passes to
   * ButterKnife.bind.
   */
  @UiThread
  public PaymentMethodsAdapter$PaymentTypeVh_ViewBinding(PaymentMethodsAdapter.PaymentTypeVh target,
      View source) {
    this.target = target;

    target.rbCheck = Utils.findRequiredViewAsType(source, R.id.rbCheck, "field 'rbCheck'", RadioButton.class);
    target.tvMethodName = Utils.findRequiredViewAsType(source, R.id.tvMethodName, "field 'tvMethodName'", TextView.class);
    target.ivMethod = Utils.findRequiredViewAsType(source, R.id.ivMethod, "field 'ivMethod'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsAdapter.PaymentTypeVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbCheck = null;
    target.tvMethodName = null;
    target.ivMethod = null;
  }
}
