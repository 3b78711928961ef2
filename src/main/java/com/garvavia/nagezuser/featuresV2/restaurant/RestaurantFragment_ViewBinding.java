/*
 * Binds a RestaurantFragment's view fields and click handlers to views found under a given root,
 * and releases them again. The constructor fills five fields on the fragment, then keeps three
 * clickable views so that debounced listeners forwarding to noti, onPressBack and changeLocation
 * can be removed later. unbind works once per binding and throws on a second call.
 */
package com.garvavia.nagezuser.featuresV2.restaurant;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RestaurantFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RestaurantFragment target;

  private View notificationView;

  private View backView;

  private View addressView;

  @UiThread
  public RestaurantFragment_ViewBinding(final RestaurantFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view has another type; the quoted text names
    // the field in that error.
    target.rvRestaurant = Utils.findRequiredViewAsType(source, R.id.rvRestaurant, "field 'rvRestaurant'", RecyclerView.class);
    target.rvFeaturesRestaurant = Utils.findRequiredViewAsType(source, R.id.vpFeaturesRestaurant, "field 'rvFeaturesRestaurant'", RecyclerView.class);
    target.tvCurrentAddress = Utils.findRequiredViewAsType(source, R.id.tvCurrentAddress, "field 'tvCurrentAddress'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.viewBudget = Utils.findRequiredView(source, R.id.viewBudget, "field 'viewBudget'");
    view = Utils.findRequiredView(source, R.id.viewNotification, "method 'noti'");
    notificationView = view;
    // DebouncingOnClickListener drops a click that follows too closely after an accepted one, so a
    // double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.noti(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onPressBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPressBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAddress, "method 'changeLocation'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantFragment target = this.target;
    // A second call finds target already null and fails here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRestaurant = null;
    target.rvFeaturesRestaurant = null;
    target.tvCurrentAddress = null;
    target.etSearch = null;
    target.viewBudget = null;

    notificationView.setOnClickListener(null);
    notificationView = null;
    backView.setOnClickListener(null);
    backView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
