/*
 * Connects PickLocationActivity's fields and clicks to its layout. The constructor looks up all
 * six bound views and casts tvLabel, tvLocation, etSearch and floatingCheck to their widget types.
 * It also sets debounced click listeners, so a tap on the search box calls startSearching and a
 * tap on the check button calls seletedlocation. unbind nulls every bound field and removes both
 * listeners, and a second unbind throws.
 */
package com.garvavia.nagezuser.features.locations;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PickLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; non-null means the bindings are live.
   */
  private PickLocationActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view it was set on.
   */
  private View etSearchView;

  private View floatingCheckView;

  public PickLocationActivity_ViewBinding(PickLocationActivity target) {
    // Uses the decor view, so every id is looked up in the activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  public PickLocationActivity_ViewBinding(final PickLocationActivity target, View source) {
    this.target = target;

    View view;
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    // One lookup serves both the field and the click. The description names both so the error
    // message points at each when the id is absent.
    view = Utils.findRequiredView(source, R.id.etSearch, "field 'etSearch' and method 'startSearching'");
    target.etSearch = Utils.castView(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearching();
      }
    });
    view = Utils.findRequiredView(source, R.id.floatingCheck, "field 'floatingCheck' and method 'seletedlocation'");
    target.floatingCheck = Utils.castView(view, R.id.floatingCheck, "field 'floatingCheck'", FloatingActionButton.class);
    floatingCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seletedlocation();
      }
    });
    // The map containers are plain Views whose visibility onCreate toggles. Because
    // findRequiredView is used, both ids must exist in the Google layout and in the Huawei layout.
    target.viewGoogleMapContainer = Utils.findRequiredView(source, R.id.viewGoogleMapContainer, "field 'viewGoogleMapContainer'");
    target.viewHuaweiMapContainer = Utils.findRequiredView(source, R.id.viewHuaweiMapContainer, "field 'viewHuaweiMapContainer'");
  }

  @Override
  public void unbind() {
    PickLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvLocation = null;
    target.etSearch = null;
    target.floatingCheck = null;
    target.viewGoogleMapContainer = null;
    target.viewHuaweiMapContainer = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    floatingCheckView.setOnClickListener(null);
    floatingCheckView = null;
  }
}
