/*
 * Connects OrdersFragment's annotated fields and its click handler to the views of an inflated
 * layout, and later removes those links. The constructor looks up each required id in the source
 * view and fails if one is missing or has the wrong type. It wires the notification button to noti
 * through a listener that ignores rapid repeat taps. unbind clears the fields and the listener and
 * may run only once.
 */
package com.garvavia.nagezuser.features.main.orders;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;
import com.google.android.material.tabs.TabLayout;

public class OrdersFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private OrdersFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewNotification;

  public OrdersFragment_ViewBinding(final OrdersFragment target, View source) {
    this.target = target;

    View view;
    target.tlType = Utils.findRequiredViewAsType(source, R.id.tlType, "field 'tlType'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
    target.viewBudget = Utils.findRequiredView(source, R.id.viewBudget, "field 'viewBudget'");
    view = Utils.findRequiredView(source, R.id.viewNotification, "method 'noti'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noti(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrdersFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlType = null;
    target.vpContent = null;
    target.viewBudget = null;

    viewNotification.setOnClickListener(null);
    viewNotification = null;
  }
}
