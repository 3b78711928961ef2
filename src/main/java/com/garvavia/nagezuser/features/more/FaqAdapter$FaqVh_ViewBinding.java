/*
 * Binds a FAQ row holder's question and answer text views inside the given row view. There is no
 * decor-view constructor, since a row is searched from its own root. unbind clears both fields and
 * may run only once.
 */
package com.garvavia.nagezuser.features.more;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class FaqAdapter$FaqVh_ViewBinding implements Unbinder {
  private FaqAdapter.FaqVh target;

  public FaqAdapter$FaqVh_ViewBinding(FaqAdapter.FaqVh target, View source) {
    this.target = target;

    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tvAnswer, "field 'tvAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    FaqAdapter.FaqVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestion = null;
    target.tvAnswer = null;
  }
}
