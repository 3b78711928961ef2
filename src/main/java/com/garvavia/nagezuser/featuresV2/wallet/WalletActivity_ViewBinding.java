/*
 * Connects WalletActivity to its layout for ButterKnife: it finds the three views by id, fills the
 * activity's fields, and makes a tap on btnCharge call charge(). unbind reverses this once, and a
 * second call throws.
 */
package com.garvavia.nagezuser.featuresV2.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View chargeView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvNoLogs = Utils.findRequiredViewAsType(source, R.id.tvNoLogs, "field 'tvNoLogs'", TextView.class);
    target.rvWalletLog = Utils.findRequiredViewAsType(source, R.id.rvWalletLog, "field 'rvWalletLog'", RecyclerView.class);
    // findRequiredView throws if btnCharge is absent, naming charge in the message.
    view = Utils.findRequiredView(source, R.id.btnCharge, "method 'charge'");
    chargeView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so one quick double tap opens the amount dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvNoLogs = null;
    target.rvWalletLog = null;

    // Removes the listener so the button no longer holds a reference to the activity.
    chargeView.setOnClickListener(null);
    chargeView = null;
  }
}
