/*
 * Looks up each of LogDetailsActivity's text views by id and stores it in the matching
 * package-private field, then clears those fields again in unbind. Each binding can be unbound
 * only once, because the target reference is dropped on the first call.
 */
package com.garvavia.nagezuser.featuresV2.logDetails;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class LogDetailsActivity_ViewBinding implements Unbinder {
  private LogDetailsActivity target;

  @UiThread
  public LogDetailsActivity_ViewBinding(LogDetailsActivity target) {
    // Uses the window's decor view as the search root, so every id is looked for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogDetailsActivity_ViewBinding(LogDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view found is not a
    // TextView, so layout ids and these lookups must change together.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvOperationId = Utils.findRequiredViewAsType(source, R.id.tvOperationId, "field 'tvOperationId'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvFirst6 = Utils.findRequiredViewAsType(source, R.id.tvFirst6, "field 'tvFirst6'", TextView.class);
    target.tvLast6 = Utils.findRequiredViewAsType(source, R.id.tvLast6, "field 'tvLast6'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvDate = null;
    target.tvOperationId = null;
    target.tvOrderTitle = null;
    target.tvOrderStatus = null;
    target.tvFirst6 = null;
    target.tvLast6 = null;
  }
}
