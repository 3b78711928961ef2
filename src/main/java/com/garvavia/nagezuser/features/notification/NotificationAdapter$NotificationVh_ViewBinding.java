/*
 * Butter Knife binding for NotificationAdapter.NotificationVh, created when the holder's
 * constructor calls ButterKnife.bind. It fills the title, body and date fields from the row view
 * and clears them on unbind.
 */
package com.garvavia.nagezuser.features.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class NotificationAdapter$NotificationVh_ViewBinding implements Unbinder {
  private NotificationAdapter.NotificationVh target;

  /**
   * There is no decor-view constructor, because a view holder has no window of its own; the row
   * view is passed in directly.
   */
  public NotificationAdapter$NotificationVh_ViewBinding(NotificationAdapter.NotificationVh target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tvBody, "field 'tvBody'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationAdapter.NotificationVh target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBody = null;
    target.tvDate = null;
  }
}
