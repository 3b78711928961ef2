/*
 * Attaches the four views of one category row to a HomeCategoryVh. The constructor finds each
 * required id in source and assigns it to the holder's field, and unbind sets those fields back to
 * null. A second unbind throws, because target is cleared the first time.
 */
package com.garvavia.nagezuser.features.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class HomeCategoriesAdapter$HomeCategoryVh_ViewBinding implements Unbinder {
  private HomeCategoriesAdapter.HomeCategoryVh target;

  @UiThread
  public HomeCategoriesAdapter$HomeCategoryVh_ViewBinding(HomeCategoriesAdapter.HomeCategoryVh target,
      View source) {
    this.target = target;

    // Each lookup fails if source lacks the id, or if the view is not the ImageView or TextView
    // that was asked for.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivIma = Utils.findRequiredViewAsType(source, R.id.ivIma, "field 'ivIma'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCategoriesAdapter.HomeCategoryVh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivIma = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
