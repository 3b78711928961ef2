/*
 * Binds MoreFragment's view fields to ids in its layout and attaches the noti click handler;
 * unbind then nulls those fields and removes the handler, and it can run only once.
 */
package com.garvavia.nagezuser.features.main.more;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  private View notificationView;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rvMore, "field 'rvMore'", RecyclerView.class);
    target.swNotifications = Utils.findRequiredViewAsType(source, R.id.swNotifications, "field 'swNotifications'", Switch.class);
    // The viewNotification field takes the view with id linearLayout10, while the view with id
    // viewNotification is looked up separately below for the click handler.
    target.viewNotification = Utils.findRequiredView(source, R.id.linearLayout10, "field 'viewNotification'");
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.viewBudget = Utils.findRequiredView(source, R.id.viewBudget, "field 'viewBudget'");
    view = Utils.findRequiredView(source, R.id.viewNotification, "method 'noti'");
    notificationView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap calls noti only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.noti(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMore = null;
    target.swNotifications = null;
    target.viewNotification = null;
    target.tvVersion = null;
    target.viewBudget = null;

    // The listener holds target, so it is removed here; notificationView is kept as a field only
    // for this step.
    notificationView.setOnClickListener(null);
    notificationView = null;
  }
}
