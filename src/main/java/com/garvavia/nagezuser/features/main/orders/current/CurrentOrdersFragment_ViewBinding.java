/*
 * Assigns CurrentOrdersFragment's list, empty-text and swipe-refresh fields from an inflated
 * layout, failing fast if any required id is missing or has another type. unbind nulls those
 * fields, so the fragment's null checks treat the views as gone, and a second unbind throws.
 */
package com.garvavia.nagezuser.features.main.orders.current;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class CurrentOrdersFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CurrentOrdersFragment target;

  public CurrentOrdersFragment_ViewBinding(CurrentOrdersFragment target, View source) {
    this.target = target;

    target.rvOrdersStatus = Utils.findRequiredViewAsType(source, R.id.rvOrdersStatus, "field 'rvOrdersStatus'", RecyclerView.class);
    target.tvEmptyValue = Utils.findRequiredViewAsType(source, R.id.tvEmptyValue, "field 'tvEmptyValue'", TextView.class);
    target.viewSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.viewSwipeRefresh, "field 'viewSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CurrentOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrdersStatus = null;
    target.tvEmptyValue = null;
    target.viewSwipeRefresh = null;
  }
}
