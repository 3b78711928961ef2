/*
 * Fills the row holder's views from a given row view and clears them in unbind. Unlike the
 * activity bindings, there is no single-argument constructor, so the caller must pass the row view
 * to search. A second unbind throws, since the target is set to null on the first call.
 */
package com.garvavia.nagezuser.featuresV2.operationLog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class OperationLogAdapter$OperationLogVh_ViewBinding implements Unbinder {
  private OperationLogAdapter.OperationLogVh target;

  @UiThread
  public OperationLogAdapter$OperationLogVh_ViewBinding(OperationLogAdapter.OperationLogVh target,
      View source) {
    this.target = target;

    target.operationNumber = Utils.findRequiredViewAsType(source, R.id.operationNumber, "field 'operationNumber'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvOperationType = Utils.findRequiredViewAsType(source, R.id.tvOperationType, "field 'tvOperationType'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tvPaymentType, "field 'tvPaymentType'", TextView.class);
    // The field ivIcon is filled from R.id.imageView9, so the layout id and the field name differ,
    // and renaming one does not rename the other.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'ivIcon'", ImageView.class);
    // viewContainer is looked up as a plain View, so any view type with that id is accepted.
    target.viewContainer = Utils.findRequiredView(source, R.id.viewContainer, "field 'viewContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationLogAdapter.OperationLogVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.operationNumber = null;
    target.orderNumber = null;
    target.tvDate = null;
    target.tvOperationType = null;
    target.tvPaymentType = null;
    target.ivIcon = null;
    target.viewContainer = null;
  }
}
