/*
 * Fills the three view fields of a FinishedOrdersFragment from a root view and later clears them.
 * The constructor looks up each id with Utils.findRequiredViewAsType, which names the field in its
 * failure message. unbind nulls the fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.garvavia.nagezuser.features.main.orders.finished;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class FinishedOrdersFragment_ViewBinding implements Unbinder {
  private FinishedOrdersFragment target;

  @UiThread
  public FinishedOrdersFragment_ViewBinding(FinishedOrdersFragment target, View source) {
    this.target = target;

    target.rvOrdersStatus = Utils.findRequiredViewAsType(source, R.id.rvOrdersStatus, "field 'rvOrdersStatus'", RecyclerView.class);
    target.viewSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.viewSwipeRefresh, "field 'viewSwipeRefresh'", SwipeRefreshLayout.class);
    target.tvEmptyValue = Utils.findRequiredViewAsType(source, R.id.tvEmptyValue, "field 'tvEmptyValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishedOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any repeated unbind fail at the check above.
    this.target = null;

    target.rvOrdersStatus = null;
    target.viewSwipeRefresh = null;
    target.tvEmptyValue = null;
  }
}
