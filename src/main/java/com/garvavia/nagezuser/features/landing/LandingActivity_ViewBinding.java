/*
 * Finds btnLogin, btnRegister, btnVisitor and tvTerms in the window's decor view and gives each a
 * debouncing listener that calls the matching LandingActivity method. No activity fields are set,
 * so unbind has only listeners to clear.
 */
package com.garvavia.nagezuser.features.landing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

/**
 * Routes the four landing clicks to LandingActivity. unbind detaches the listeners and may run
 * only once.
 */
public class LandingActivity_ViewBinding implements Unbinder {
  private LandingActivity target;

  /**
   * Each clicked view is kept so unbind can detach its listener after target is gone.
   */
  private View loginView;
  private View registerView;
  private View visitorView;
  private View termsView;

  public LandingActivity_ViewBinding(LandingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandingActivity_ViewBinding(final LandingActivity target, View source) {
    this.target = target;

    View view;
    // One local is reused for all four lookups; a missing id throws, naming the method it would
    // have called.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'login'");
    loginView = view;
    // The debouncing listener ignores clicks until it re-enables itself on the main thread, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVisitor, "method 'browseAsVisitor'");
    visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browseAsVisitor();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTerms, "method 'terms'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.terms();
      }
    });
  }

  @Override
  public void unbind() {
    LandingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the listeners, so a second call fails at the guard above instead of
    // touching nulled views.
    this.target = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    visitorView.setOnClickListener(null);
    visitorView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
