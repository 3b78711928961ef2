/*
 * Binds the five views of ProblemsLogActivity for ButterKnife. The constructor looks each one up
 * by id in the source view and stores it in the activity field of the same name; the lookup fails
 * if a view is missing or has another type. unbind nulls the same fields and the stored target. It
 * can run only once, because a second call finds no target and throws.
 */
package com.garvavia.nagezuser.featuresV2.problemsLog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class ProblemsLogActivity_ViewBinding implements Unbinder {
  private ProblemsLogActivity target;

  @UiThread
  public ProblemsLogActivity_ViewBinding(ProblemsLogActivity target) {
    // The window's decor view holds the activity's whole content, so every id can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemsLogActivity_ViewBinding(ProblemsLogActivity target, View source) {
    this.target = target;

    target.tvCurrentTitle = Utils.findRequiredViewAsType(source, R.id.tvCurrentTitle, "field 'tvCurrentTitle'", TextView.class);
    target.rvCurrent = Utils.findRequiredViewAsType(source, R.id.rvCurrent, "field 'rvCurrent'", RecyclerView.class);
    target.tvFinishedTitle = Utils.findRequiredViewAsType(source, R.id.tvFinishedTitle, "field 'tvFinishedTitle'", TextView.class);
    target.rvFinished = Utils.findRequiredViewAsType(source, R.id.rvFinished, "field 'rvFinished'", RecyclerView.class);
    target.tvEmptyValue = Utils.findRequiredViewAsType(source, R.id.tvEmptyValue, "field 'tvEmptyValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProblemsLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentTitle = null;
    target.rvCurrent = null;
    target.tvFinishedTitle = null;
    target.rvFinished = null;
    target.tvEmptyValue = null;
  }
}
