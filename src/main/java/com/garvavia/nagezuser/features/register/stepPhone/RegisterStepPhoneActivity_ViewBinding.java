/*
 * Connects the phone screen's views to the activity's fields and the next button to next(), and
 * undoes both in unbind. Every lookup is required, so a layout missing any of the three ids fails
 * at bind time instead of leaving a null field.
 */
package com.garvavia.nagezuser.features.register.stepPhone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RegisterStepPhoneActivity_ViewBinding implements Unbinder {
  private RegisterStepPhoneActivity target;

  private View nextView;

  @UiThread
  public RegisterStepPhoneActivity_ViewBinding(RegisterStepPhoneActivity target) {
    // Uses the window's decor view as root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterStepPhoneActivity_ViewBinding(final RegisterStepPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'next'");
    nextView = view;
    // The debouncing listener keeps a rapid double tap from calling next() twice and sending two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterStepPhoneActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.title = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
