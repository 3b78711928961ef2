/*
 * Butter Knife binding for TextPageActivity. The constructors look up tvContent in the given view,
 * by default the window's decor view, and unbind clears the field again.
 */
package com.garvavia.nagezuser.features.more;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class TextPageActivity_ViewBinding implements Unbinder {
  private TextPageActivity target;

  @UiThread
  public TextPageActivity_ViewBinding(TextPageActivity target) {
    // The decor view is the root of the whole window, so the activity's entire layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextPageActivity_ViewBinding(TextPageActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPageActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
