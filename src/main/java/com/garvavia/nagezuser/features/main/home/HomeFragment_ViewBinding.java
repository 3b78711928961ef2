/*
 * Sets HomeFragment's rvHomeCategories from the RecyclerView with that id in source, and clears it
 * on unbind. unbind throws if the binding was already cleared. HomeFragment's success handler
 * checks for that null field before it fills the list.
 */
package com.garvavia.nagezuser.features.main.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.rvHomeCategories = Utils.findRequiredViewAsType(source, R.id.rvHomeCategories, "field 'rvHomeCategories'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeCategories = null;
  }
}
