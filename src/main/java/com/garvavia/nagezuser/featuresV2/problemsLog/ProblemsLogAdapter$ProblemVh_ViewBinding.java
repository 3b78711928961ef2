/*
 * Binds the four TextViews of a ProblemsLogAdapter row holder. Each view is found by id in the row
 * and stored in the holder field of the same name; the lookup fails if one is missing or has
 * another type. unbind nulls them and works only once, since a second call throws
 * IllegalStateException.
 */
package com.garvavia.nagezuser.featuresV2.problemsLog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class ProblemsLogAdapter$ProblemVh_ViewBinding implements Unbinder {
  private ProblemsLogAdapter.ProblemVh target;

  public ProblemsLogAdapter$ProblemVh_ViewBinding(ProblemsLogAdapter.ProblemVh target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvProblem = Utils.findRequiredViewAsType(source, R.id.tvProblem, "field 'tvProblem'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvResponse = Utils.findRequiredViewAsType(source, R.id.tvResponse, "field 'tvResponse'", TextView.class);
  }

  @Override
  public void unbind() {
    ProblemsLogAdapter.ProblemVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvProblem = null;
    target.tvDate = null;
    target.tvResponse = null;
  }
}
