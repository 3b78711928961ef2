/*
 * Connects AccountFragment to its layout. The constructor looks up each required view in source,
 * stores the labels and the dot in the fragment's fields, and attaches click listeners that call
 * the fragment's handlers. Views that only carry a listener are kept in this object so that unbind
 * can detach them later. unbind clears both the fragment fields and these listeners, and works
 * only once per binding.
 */
package com.garvavia.nagezuser.features.main.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; null marks the binding as already released.
   */
  private AccountFragment target;

  /**
   * These references exist only so that unbind can remove the listener each view holds.
   */
  private View viewNotification;

  private View btnEditProfile;

  private View btnChangePassword;

  private View btnWallet;

  private View btnOperationLog;

  private View btnProblems;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type than the one asked for, fails here. The quoted text
    // names the field in that failure.
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.viewBudget = Utils.findRequiredView(source, R.id.viewBudget, "field 'viewBudget'");
    // For click targets, the quoted text names the handler method instead of a field. The same
    // local view is reused for each lookup before it is saved in its own field.
    view = Utils.findRequiredView(source, R.id.viewNotification, "method 'noti'");
    viewNotification = view;
    // The debouncing listener ignores clicks that come in close succession, so a quick double tap
    // opens one screen. This handler also passes the clicked view on, because noti needs it to
    // show its snackbar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noti(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEditProfile, "method 'editProfile'");
    btnEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChangePassword, "method 'changePassword'");
    btnChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWallet, "method 'goToWallet'");
    btnWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOperationLog, "method 'btnOperationLog'");
    btnOperationLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOperationLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnProblems, "method 'btnProblems'");
    btnProblems = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnProblems();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later unbind on this object fails at the
    // check above.
    this.target = null;

    // Setting the fragment's fields to null stops it from holding on to the old views after its
    // view is gone.
    target.tvFullName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.viewBudget = null;

    // Removing the listeners drops the closures that refer to the fragment, so the old views no
    // longer keep it reachable.
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    btnEditProfile.setOnClickListener(null);
    btnEditProfile = null;
    btnChangePassword.setOnClickListener(null);
    btnChangePassword = null;
    btnWallet.setOnClickListener(null);
    btnWallet = null;
    btnOperationLog.setOnClickListener(null);
    btnOperationLog = null;
    btnProblems.setOnClickListener(null);
    btnProblems = null;
  }
}
