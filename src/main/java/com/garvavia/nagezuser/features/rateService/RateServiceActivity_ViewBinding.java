/*
 * Butter Knife binding for RateServiceActivity. It looks up the avatar, the rating bar and the
 * comment field in the source view, and sends btnRate clicks to rate through a debouncing
 * listener. unbind clears the fields and the listener.
 */
package com.garvavia.nagezuser.features.rateService;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;
import com.willy.ratingbar.ScaleRatingBar;

public class RateServiceActivity_ViewBinding implements Unbinder {
  private RateServiceActivity target;

  /**
   * Held only so that unbind can remove the listener from the button.
   */
  private View rateView;

  @UiThread
  public RateServiceActivity_ViewBinding(RateServiceActivity target) {
    // The one-argument constructor searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateServiceActivity_ViewBinding(final RateServiceActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.srbRate = Utils.findRequiredViewAsType(source, R.id.srbRate, "field 'srbRate'", ScaleRatingBar.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    // findRequiredView throws if the layout has no btnRate, and the message names method 'rate'.
    view = Utils.findRequiredView(source, R.id.btnRate, "method 'rate'");
    rateView = view;
    // Debouncing drops a second tap that comes before the first is handled, so a double tap does
    // not send the rating twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateServiceActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.srbRate = null;
    target.etComment = null;

    rateView.setOnClickListener(null);
    rateView = null;
  }
}
