/*
 * Both constructors end in the two-argument one, which fills the activity's fields from a root
 * view; the one-argument form uses the window's decor view, so the activity's content must already
 * be set. The confirm and resend views are kept so that unbind can detach their listeners later.
 */
package com.garvavia.nagezuser.features.register.setpVerify;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

/**
 * Wires tvPhone, etCode and the confirm and resend clicks to RegisterStepVerifyActivity. unbind
 * reverses this and may run only once.
 */
public class RegisterStepVerifyActivity_ViewBinding implements Unbinder {
  private RegisterStepVerifyActivity target;

  private View confirmView;
  private View resendView;

  public RegisterStepVerifyActivity_ViewBinding(RegisterStepVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterStepVerifyActivity_ViewBinding(final RegisterStepVerifyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method if the id is missing or
    // the view has another type, rather than leaving a null.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'confirm'");
    confirmView = view;
    // The debouncing listener drops a tap that arrives before the first one has been handled, so a
    // double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResend, "method 'resend'");
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resend();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterStepVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.etCode = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
