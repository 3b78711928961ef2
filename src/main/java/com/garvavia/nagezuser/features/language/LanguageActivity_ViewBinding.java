/*
 * Wires LanguageActivity's views. The constructor looks up viewInclude and attaches debounced
 * click listeners to tvArabic and tvEnglish. Both listeners pass the clicked view to
 * selectLanguage, which switches on its id. unbind reverses all of this and may run only once.
 */
package com.garvavia.nagezuser.features.language;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there detects a second call.
   */
  private LanguageActivity target;

  private View tvArabicView;

  private View tvEnglishView;

  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Binds against the window's decor view, so ids are searched across the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout.
    target.viewInclude = Utils.findRequiredView(source, R.id.viewInclude, "field 'viewInclude'");
    view = Utils.findRequiredView(source, R.id.tvArabic, "method 'selectLanguage'");
    tvArabicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLanguage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnglish, "method 'selectLanguage'");
    tvEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLanguage(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // A second unbind throws here instead of acting on already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewInclude = null;

    tvArabicView.setOnClickListener(null);
    tvArabicView = null;
    tvEnglishView.setOnClickListener(null);
    tvEnglishView = null;
  }
}
