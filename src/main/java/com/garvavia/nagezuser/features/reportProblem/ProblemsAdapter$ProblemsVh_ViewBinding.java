/*
 * Fills a problem row holder's radio button and title fields from its item view and clears them in
 * unbind. Both lookups are required, and ProblemsVh binds in its constructor, so a row layout
 * missing either id fails as soon as the holder is created.
 */
package com.garvavia.nagezuser.features.reportProblem;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class ProblemsAdapter$ProblemsVh_ViewBinding implements Unbinder {
  private ProblemsAdapter.ProblemsVh target;

  @UiThread
  public ProblemsAdapter$ProblemsVh_ViewBinding(ProblemsAdapter.ProblemsVh target, View source) {
    this.target = target;

    target.rbCheck = Utils.findRequiredViewAsType(source, R.id.rbCheck, "field 'rbCheck'", RadioButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemsAdapter.ProblemsVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because target is already null.
    this.target = null;

    target.rbCheck = null;
    target.tvTitle = null;
  }
}
