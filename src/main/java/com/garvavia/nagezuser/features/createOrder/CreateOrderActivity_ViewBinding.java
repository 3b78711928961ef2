/*
 * Binds CreateOrderActivity's eight view fields and its send button. The one-argument constructor
 * searches the window's decor view, and each required lookup throws when its id is missing or of
 * another type. unbind nulls every field, removes the button's listener and throws if called a
 * second time.
 */
package com.garvavia.nagezuser.features.createOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  private View sendView;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // The decor view spans the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    target.viewFrom = Utils.findRequiredView(source, R.id.viewFrom, "field 'viewFrom'");
    target.tvFromName = Utils.findRequiredViewAsType(source, R.id.tvFromName, "field 'tvFromName'", TextView.class);
    target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tvFromAddress, "field 'tvFromAddress'", TextView.class);
    target.tvToAddress = Utils.findRequiredViewAsType(source, R.id.tvToAddress, "field 'tvToAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.etNotes = Utils.findRequiredViewAsType(source, R.id.etNotes, "field 'etNotes'", EditText.class);
    target.rgPaymentTypes = Utils.findRequiredViewAsType(source, R.id.rgPaymentTypes, "field 'rgPaymentTypes'", RadioGroup.class);
    // The description names the method, so a missing btnSend is reported as the send binding.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'send'");
    sendView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap calls send once.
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
    CreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes any later unbind fail at the guard above.
    this.target = null;

    target.viewFrom = null;
    target.tvFromName = null;
    target.tvFromAddress = null;
    target.tvToAddress = null;
    target.tvDistance = null;
    target.tvPrice = null;
    target.etNotes = null;
    target.rgPaymentTypes = null;

    // The button view was kept in sendView so its listener can be removed here.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
