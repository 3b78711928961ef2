/*
 * Binds the payment screen's views to PaymentMethodsActivity fields and wires two buttons:
 * btnCheck calls checkCoupon and btnPay calls payNow. The constructor looks each id up under the
 * given root and throws if one is missing or of the wrong type. unbind clears the activity fields,
 * detaches both listeners and throws if called a second time.
 */
package com.garvavia.nagezuser.featuresV2.paymentMethods;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class PaymentMethodsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats null as already released.
   */
  private PaymentMethodsActivity target;

  private View checkView;

  /**
   * btnPay has no activity field, so this is the only handle unbind has to remove its listener.
   */
  private View payView;

  @UiThread
  public PaymentMethodsActivity_ViewBinding(PaymentMethodsActivity target) {
    // Searches from the window's decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentMethodsActivity_ViewBinding(final PaymentMethodsActivity target, View source) {
    this.target = target;

    View view;
    // viewOrderName and viewTotalPay are stored as plain Views with no cast check.
    target.viewOrderName = Utils.findRequiredView(source, R.id.viewOrderName, "field 'viewOrderName'");
    target.viewTotalPay = Utils.findRequiredView(source, R.id.viewTotalPay, "field 'viewTotalPay'");
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tvOrderName, "field 'tvOrderName'", TextView.class);
    target.tvTotalPay = Utils.findRequiredViewAsType(source, R.id.tvTotalPay, "field 'tvTotalPay'", TextView.class);
    target.rvPaymentType = Utils.findRequiredViewAsType(source, R.id.rvPaymentType, "field 'rvPaymentType'", RecyclerView.class);
    target.etCoupon = Utils.findRequiredViewAsType(source, R.id.etCoupon, "field 'etCoupon'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnCheck, "field 'btnCheck' and method 'checkCoupon'");
    target.btnCheck = Utils.castView(view, R.id.btnCheck, "field 'btnCheck'", Button.class);
    checkView = view;
    // The debouncing listener ignores a tap that comes before its posted re-enable, so a rapid
    // double tap triggers one coupon check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCoupon();
      }
    });
    target.tvCouponStatus = Utils.findRequiredViewAsType(source, R.id.tvCouponStatus, "field 'tvCouponStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnPay, "method 'payNow'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsActivity target = this.target;
    // target was nulled on the first call, so calling unbind twice stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOrderName = null;
    target.viewTotalPay = null;
    target.tvOrderName = null;
    target.tvTotalPay = null;
    target.rvPaymentType = null;
    target.etCoupon = null;
    target.btnCheck = null;
    target.tvCouponStatus = null;

    // Detaching the listeners removes the views' references to the activity held by the anonymous
    // listener classes.
    checkView.setOnClickListener(null);
    checkView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
