/*
 * Wires LoginActivity to its layout. The constructor looks up each required view under a root,
 * stores ten of them in the activity's fields, and gives six clickable views a debounced listener
 * that calls the matching activity method. Those six clicked views are also kept here, because
 * unbind must reach them after the activity's fields are gone. The target field doubles as the
 * bound flag: the constructor sets it and the first unbind clears it, so a second unbind throws
 * instead of touching null views.
 */
package com.garvavia.nagezuser.features.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

/**
 * Binds the login part and the forgotten-password parts of LoginActivity and routes their clicks.
 * unbind reverses this and may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  private LoginActivity target;

  /**
   * Held only so unbind can remove the click listeners; the activity has no fields for these six
   * views.
   */
  private View loginView;
  private View registerView;
  private View forgetPasswordView;
  private View sendCodeView;
  private View checkCodeView;
  private View resetPasswordView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source, and the quoted text names the field in
    // that error, so a missing view fails at bind time rather than as a later null.
    target.viewLogin = Utils.findRequiredView(source, R.id.viewLogin, "field 'viewLogin'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.viewForgetPhone = Utils.findRequiredView(source, R.id.viewForgetPhone, "field 'viewForgetPhone'");
    target.etForgetPhone = Utils.findRequiredViewAsType(source, R.id.etForgetPhone, "field 'etForgetPhone'", EditText.class);
    target.viewForgetCode = Utils.findRequiredView(source, R.id.viewForgetCode, "field 'viewForgetCode'");
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.viewNewPassword = Utils.findRequiredView(source, R.id.viewNewPassword, "field 'viewNewPassword'");
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);
    target.etReNewPassword = Utils.findRequiredViewAsType(source, R.id.etReNewPassword, "field 'etReNewPassword'", EditText.class);
    // The one local view is reused for each clicked view: it is found, saved in its field, then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'login'");
    loginView = view;
    // Debouncing drops any debounced click that arrives before the main thread runs again after
    // the previous one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPassword, "method 'forgetPassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendCode, "method 'sendCode'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCheckCode, "method 'checkCode'");
    checkCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnResetPassword, "method 'resetPassword'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLogin = null;
    target.etPhone = null;
    target.etPassword = null;
    target.viewForgetPhone = null;
    target.etForgetPhone = null;
    target.viewForgetCode = null;
    target.etCode = null;
    target.viewNewPassword = null;
    target.etNewPassword = null;
    target.etReNewPassword = null;

    // Each anonymous listener holds the final target, so removing the listeners stops these views
    // from reaching the activity after unbind.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    checkCodeView.setOnClickListener(null);
    checkCodeView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
