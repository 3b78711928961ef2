/*
 * Connects EditProfileActivity's fields and click methods to its layout. The constructor finds
 * each view under a root and stores it in its field. For the five clickable views it also installs
 * a debouncing listener that calls the matching activity method, and it keeps those views so
 * unbind can detach the listeners and drop every reference.
 */
package com.garvavia.nagezuser.features.editProfile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private EditProfileActivity target;

  /**
   * These five references exist only so unbind can remove each click listener, since each listener
   * holds the activity.
   */
  private View viewProvince;

  private View viewCity;

  private View viewEditPhone;

  private View viewSend;

  private View viewEditStc;

  /**
   * Searches the window's decor view, so every id must be in the current layout.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvStc = Utils.findRequiredViewAsType(source, R.id.tvStc, "field 'tvStc'", TextView.class);
    // The view is found once and used twice: it is cast into the field and then given a click
    // listener. The text names both uses in the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.etProvince, "field 'etProvince' and method 'selectProvince'");
    target.etProvince = Utils.castView(view, R.id.etProvince, "field 'etProvince'", TextView.class);
    viewProvince = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not run
    // selectProvince twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.etCity, "field 'etCity' and method 'selectCity'");
    target.etCity = Utils.castView(view, R.id.etCity, "field 'etCity'", TextView.class);
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    // This view and the next two have no field; only their click is bound.
    view = Utils.findRequiredView(source, R.id.viewEditPhone, "method 'editPhone'");
    viewEditPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'send'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewEditStc, "method 'updateUserStcPay'");
    viewEditStc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateUserStcPay();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etEmail = null;
    target.tvPhone = null;
    target.tvStc = null;
    target.etProvince = null;
    target.etCity = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    viewProvince.setOnClickListener(null);
    viewProvince = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewEditPhone.setOnClickListener(null);
    viewEditPhone = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewEditStc.setOnClickListener(null);
    viewEditStc = null;
  }
}
