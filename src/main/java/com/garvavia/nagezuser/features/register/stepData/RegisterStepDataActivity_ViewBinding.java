/*
 * Connects RegisterStepDataActivity to its layout: looks up each required view by id, stores it in
 * the activity's field, and wires the province, city and send views to selectProvince, selectCity
 * and send through debouncing click listeners. It keeps the clickable views so that unbind can
 * detach their listeners and clear every field.
 */
package com.garvavia.nagezuser.features.register.stepData;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RegisterStepDataActivity_ViewBinding implements Unbinder {
  private RegisterStepDataActivity target;

  private View provinceView;
  private View cityView;
  private View sendView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public RegisterStepDataActivity_ViewBinding(RegisterStepDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterStepDataActivity_ViewBinding(final RegisterStepDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout mismatch fails at bind time instead of giving a null later.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etRePassword = Utils.findRequiredViewAsType(source, R.id.etRePassword, "field 'etRePassword'", EditText.class);
    // The province view is both a field and a click target, so one lookup feeds both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.etProvince, "field 'etProvince' and method 'selectProvince'");
    target.etProvince = Utils.castView(view, R.id.etProvince, "field 'etProvince'", TextView.class);
    provinceView = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from starting
    // two requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.etCity, "field 'etCity' and method 'selectCity'");
    target.etCity = Utils.castView(view, R.id.etCity, "field 'etCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    // The send button has no field; only its listener is wired, and sendView keeps the reference
    // that unbind needs.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterStepDataActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etRePassword = null;
    target.etProvince = null;
    target.etCity = null;

    // Removing the listeners drops their references to the activity.
    provinceView.setOnClickListener(null);
    provinceView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
