/*
 * Binds CustomerServiceActivity's four view fields under a root, which is the window's decor view
 * by default, and wires the phone text and the send button to call and send with debounced
 * listeners. The two clicked views are kept here so unbind can remove their listeners. unbind also
 * clears the fields and may run only once, since it nulls target and throws when target is already
 * null.
 */
package com.garvavia.nagezuser.features.more;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  private View phoneView;

  private View sendView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    target.rbSuggestion = Utils.findRequiredViewAsType(source, R.id.rbSuggestion, "field 'rbSuggestion'", RadioButton.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", EditText.class);
    // tvPhone is both a field and a click target, so it is found once and then cast; castView
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'call'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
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
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbSuggestion = null;
    target.etMessage = null;
    target.tvPhone = null;
    target.tvEmail = null;

    // Removing the listeners drops their hold on the activity.
    phoneView.setOnClickListener(null);
    phoneView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
