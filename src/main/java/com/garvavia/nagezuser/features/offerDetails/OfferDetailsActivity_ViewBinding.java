/*
 * Connects an offer-details layout to its activity. The constructor looks up each required view by
 * id and stores the buttons, text views, image and rating bar in the activity's fields. It also
 * wires four views to the activity's accept, refuse, cancel and goToProviderRates methods through
 * debounced click listeners. The clickable views are kept here so unbind can detach their
 * listeners and clear every field.
 */
package com.garvavia.nagezuser.features.offerDetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;
import com.willy.ratingbar.ScaleRatingBar;

public class OfferDetailsActivity_ViewBinding implements Unbinder {
  private OfferDetailsActivity target;

  /**
   * This field and the other three view fields exist only so unbind can remove the click listener
   * set on each view; the numeric suffixes just tell the four apart.
   */
  private View view1297;

  private View view1327;

  private View view1283;

  private View view1510;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public OfferDetailsActivity_ViewBinding(OfferDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfferDetailsActivity_ViewBinding(final OfferDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, so a layout without
    // btnAccept breaks binding at construction rather than at the first click.
    view = Utils.findRequiredView(source, R.id.btnAccept, "field 'btnAccept' and method 'accept'");
    target.btnAccept = Utils.castView(view, R.id.btnAccept, "field 'btnAccept'", Button.class);
    view1297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRefuse, "field 'btnRefuse' and method 'refuse'");
    target.btnRefuse = Utils.castView(view, R.id.btnRefuse, "field 'btnRefuse'", Button.class);
    view1327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    view1283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.tvFinishedOrders = Utils.findRequiredViewAsType(source, R.id.tvFinishedOrders, "field 'tvFinishedOrders'", TextView.class);
    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.ivProfileImage, "field 'ivProfileImage'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
    target.srbRates = Utils.findRequiredViewAsType(source, R.id.srbRates, "field 'srbRates'", ScaleRatingBar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // viewRates is bound only for its click and has no field on the activity, so view1510 is the
    // only reference kept to it.
    view = Utils.findRequiredView(source, R.id.viewRates, "method 'goToProviderRates'");
    view1510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToProviderRates();
      }
    });
  }

  @Override
  public void unbind() {
    OfferDetailsActivity target = this.target;
    // A second unbind throws instead of passing quietly, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAccept = null;
    target.btnRefuse = null;
    target.btnCancel = null;
    target.tvFinishedOrders = null;
    target.ivProfileImage = null;
    target.tvDriverName = null;
    target.srbRates = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvNotes = null;
    target.tvPrice = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view1297.setOnClickListener(null);
    view1297 = null;
    view1327.setOnClickListener(null);
    view1327 = null;
    view1283.setOnClickListener(null);
    view1283 = null;
    view1510.setOnClickListener(null);
    view1510 = null;
  }
}
