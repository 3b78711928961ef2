/*
 * Finds the activity's RecyclerView by id across the window's decor view and stores it in
 * rvOperationLog, and unbind clears it again. A second unbind throws IllegalStateException because
 * the target reference is already null.
 */
package com.garvavia.nagezuser.featuresV2.operationLog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class OperationLogActivity_ViewBinding implements Unbinder {
  private OperationLogActivity target;

  @UiThread
  public OperationLogActivity_ViewBinding(OperationLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationLogActivity_ViewBinding(OperationLogActivity target, View source) {
    this.target = target;

    // Throws if rvOperationLog is missing from the layout or is not a RecyclerView.
    target.rvOperationLog = Utils.findRequiredViewAsType(source, R.id.rvOperationLog, "field 'rvOperationLog'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOperationLog = null;
  }
}
