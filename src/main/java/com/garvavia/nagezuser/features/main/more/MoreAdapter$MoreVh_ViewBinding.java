/*
 * Wires a MoreAdapter.MoreVh row holder to its icon and title views through ButterKnife lookups on
 * the row's view tree, and drops those references again on unbind.
 */
package com.garvavia.nagezuser.features.main.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class MoreAdapter$MoreVh_ViewBinding implements Unbinder {
  private MoreAdapter.MoreVh target;

  public MoreAdapter$MoreVh_ViewBinding(MoreAdapter.MoreVh target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreAdapter.MoreVh target = this.target;
    // Unbinding works only once: target is cleared just below, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
