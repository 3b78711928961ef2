/*
 * Binds the sub-category activity's RecyclerView field from a root view, using the decor view when
 * only the activity is given; unbind sets the field back to null. A second unbind throws
 * IllegalStateException because the first one cleared target.
 */
package com.garvavia.nagezuser.features.subCategory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class SubCategoryActivity_ViewBinding implements Unbinder {
  private SubCategoryActivity target;

  @UiThread
  public SubCategoryActivity_ViewBinding(SubCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubCategoryActivity_ViewBinding(SubCategoryActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a RecyclerView.
    target.rvSubCategories = Utils.findRequiredViewAsType(source, R.id.rvSubCategories, "field 'rvSubCategories'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubCategories = null;
  }
}
