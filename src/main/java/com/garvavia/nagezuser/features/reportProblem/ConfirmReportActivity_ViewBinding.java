/*
 * Wires the confirmation screen's home button to goHome() through a debouncing click listener and
 * removes the listener in unbind. findRequiredView fails at bind time if the layout lacks that id.
 */
package com.garvavia.nagezuser.features.reportProblem;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class ConfirmReportActivity_ViewBinding implements Unbinder {
  private ConfirmReportActivity target;

  private View goHomeView;

  @UiThread
  public ConfirmReportActivity_ViewBinding(ConfirmReportActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmReportActivity_ViewBinding(final ConfirmReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnHome, "method 'goHome'");
    goHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the listener makes a repeated unbind throw. Removing the
    // listener drops the button's reference to the activity.
    this.target = null;

    goHomeView.setOnClickListener(null);
    goHomeView = null;
  }
}
