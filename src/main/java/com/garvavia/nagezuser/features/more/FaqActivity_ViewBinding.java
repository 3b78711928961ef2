/*
 * Binds FaqActivity's list and empty-message fields to their views under a root, which is the
 * window's decor view by default; each lookup throws if its id is missing or its type differs.
 * unbind clears both fields and throws if called a second time.
 */
package com.garvavia.nagezuser.features.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target, View source) {
    this.target = target;

    target.rvFaq = Utils.findRequiredViewAsType(source, R.id.rvFaq, "field 'rvFaq'", RecyclerView.class);
    target.tvEmptyValue = Utils.findRequiredViewAsType(source, R.id.tvEmptyValue, "field 'tvEmptyValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the next unbind fail the check above.
    this.target = null;

    target.rvFaq = null;
    target.tvEmptyValue = null;
  }
}
