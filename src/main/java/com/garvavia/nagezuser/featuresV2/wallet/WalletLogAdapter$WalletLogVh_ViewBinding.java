/*
 * Fills a wallet log row holder's three text views from its item view when the holder is built,
 * and clears them again in unbind.
 */
package com.garvavia.nagezuser.featuresV2.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class WalletLogAdapter$WalletLogVh_ViewBinding implements Unbinder {
  private WalletLogAdapter.WalletLogVh target;

  public WalletLogAdapter$WalletLogVh_ViewBinding(WalletLogAdapter.WalletLogVh target, View source) {
    this.target = target;

    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tvEvent, "field 'tvEvent'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    WalletLogAdapter.WalletLogVh target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvent = null;
    target.tvAmount = null;
    target.tvDate = null;
  }
}
