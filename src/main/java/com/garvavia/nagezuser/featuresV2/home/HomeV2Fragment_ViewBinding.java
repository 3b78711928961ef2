/*
 * Fills the annotated view fields of HomeV2Fragment from the fragment's layout and routes clicks
 * on the notification view to noti. The constructor does the lookups and wiring, and unbind undoes
 * them. unbind may run only once per binding.
 */
package com.garvavia.nagezuser.featuresV2.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;
import com.ravindu1024.indicatorlib.ViewPagerIndicator;

public class HomeV2Fragment_ViewBinding implements Unbinder {
  private HomeV2Fragment target;

  private View viewNotification;

  @UiThread
  public HomeV2Fragment_ViewBinding(HomeV2Fragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout has no view with that id, naming the field or
    // method in the message.
    target.vpSlider = Utils.findRequiredViewAsType(source, R.id.vpSlider, "field 'vpSlider'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewPagerIndicator.class);
    target.rvSections = Utils.findRequiredViewAsType(source, R.id.rvSections, "field 'rvSections'", RecyclerView.class);
    target.rvMostOrder = Utils.findRequiredViewAsType(source, R.id.rvMostOrder, "field 'rvMostOrder'", RecyclerView.class);
    target.viewBudget = Utils.findRequiredView(source, R.id.viewBudget, "field 'viewBudget'");
    view = Utils.findRequiredView(source, R.id.viewNotification, "method 'noti'");
    viewNotification = view;
    // The debouncing listener ignores a click that comes before the previous one has been handled,
    // so a double tap calls noti once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.noti(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeV2Fragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the null checks in updateUi skip widgets after unbinding.
    target.vpSlider = null;
    target.indicator = null;
    target.rvSections = null;
    target.rvMostOrder = null;
    target.viewBudget = null;

    // The listener is removed so the view no longer calls into the fragment.
    viewNotification.setOnClickListener(null);
    viewNotification = null;
  }
}
