/*
 * Assigns the list, empty-text and swipe views of a PendingOrdersFragment from its root view and
 * clears them later. Each lookup uses Utils.findRequiredViewAsType, whose error message names the
 * field. unbind drops the target and then nulls all three fields, so a second unbind throws
 * IllegalStateException.
 */
package com.garvavia.nagezuser.features.main.orders.pending;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class PendingOrdersFragment_ViewBinding implements Unbinder {
  private PendingOrdersFragment target;

  @UiThread
  public PendingOrdersFragment_ViewBinding(PendingOrdersFragment target, View source) {
    this.target = target;

    target.rvOrdersStatus = Utils.findRequiredViewAsType(source, R.id.rvOrdersStatus, "field 'rvOrdersStatus'", RecyclerView.class);
    target.tvEmptyValue = Utils.findRequiredViewAsType(source, R.id.tvEmptyValue, "field 'tvEmptyValue'", TextView.class);
    target.viewSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.viewSwipeRefresh, "field 'viewSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes a repeated unbind fail at the null
    // check above.
    this.target = null;

    target.rvOrdersStatus = null;
    target.tvEmptyValue = null;
    target.viewSwipeRefresh = null;
  }
}
