/*
 * Binds the report screen's problem list and text field to the activity's fields and the report
 * button to report(), then clears them in unbind. Each lookup is required, so a missing id fails
 * at bind time rather than later in report() or success().
 */
package com.garvavia.nagezuser.features.reportProblem;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class ReportProblemActivity_ViewBinding implements Unbinder {
  private ReportProblemActivity target;

  private View reportView;

  @UiThread
  public ReportProblemActivity_ViewBinding(ReportProblemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportProblemActivity_ViewBinding(final ReportProblemActivity target, View source) {
    this.target = target;

    View view;
    target.rvProblems = Utils.findRequiredViewAsType(source, R.id.rvProblems, "field 'rvProblems'", RecyclerView.class);
    target.etReport = Utils.findRequiredViewAsType(source, R.id.etReport, "field 'etReport'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnReport, "method 'report'");
    reportView = view;
    // Debounced so a rapid double tap does not post the report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportProblemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProblems = null;
    target.etReport = null;

    // Dropping the listener removes the button's reference to the activity after the fields are
    // nulled; a second unbind throws at the check above.
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
