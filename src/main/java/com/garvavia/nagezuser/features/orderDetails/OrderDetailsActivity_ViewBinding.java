/*
 * Connects OrderDetailsActivity to its layout: each view field of the activity is set from a view
 * found by id under the given root, and eight views get debounced click listeners that call the
 * activity's handler methods. The constructor does all lookups and wiring at once, and unbind
 * undoes it by nulling the activity's fields and detaching every listener. The binder keeps the
 * target and the eight clickable views as its own state, because unbind needs them. Bind once
 * after the layout exists and unbind at most once; a second unbind throws IllegalStateException.
 */
package com.garvavia.nagezuser.features.orderDetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;
import com.willy.ratingbar.ScaleRatingBar;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind sets it to null, and this is how a
   * repeated unbind is detected.
   */
  private OrderDetailsActivity target;

  /**
   * This field and the seven like it hold views that have click listeners, kept only so unbind can
   * remove those listeners. The activity does not see these fields, and two of the views have no
   * field on the activity at all.
   */
  private View deleteRequestView;

  private View trackView;

  private View confirmArriveView;

  private View reportProblemView;

  private View rateView;

  private View showChatView;

  private View offersPriceView;

  private View showPlacesView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * required lookups below throw.
   */
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call its methods.
   */
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable element: the view is found once, cast into the activity field if
    // there is one, stored for unbind, then given its listener.
    View view;
    // findRequiredView throws when the id is not under source, using the description string in its
    // message; plain View fields get no type check.
    target.viewOfferPrice = Utils.findRequiredView(source, R.id.viewOfferPrice, "field 'viewOfferPrice'");
    target.viewOrderStatus = Utils.findRequiredView(source, R.id.viewOrderStatus, "field 'viewOrderStatus'");
    target.viewDeal = Utils.findRequiredView(source, R.id.viewDeal, "field 'viewDeal'");
    target.viewPlaces = Utils.findRequiredView(source, R.id.viewPlaces, "field 'viewPlaces'");
    target.viewNotes = Utils.findRequiredView(source, R.id.viewNotes, "field 'viewNotes'");
    target.viewAttach = Utils.findRequiredView(source, R.id.viewAttach, "field 'viewAttach'");
    target.viewInvoice = Utils.findRequiredView(source, R.id.viewInvoice, "field 'viewInvoice'");
    // The AsType variant also casts, and throws if the found view is not the expected widget
    // class.
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
    target.tvOfferCount = Utils.findRequiredViewAsType(source, R.id.tvOfferCount, "field 'tvOfferCount'", TextView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tvDriverName, "field 'tvDriverName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvBuyingPrice = Utils.findRequiredViewAsType(source, R.id.tvBuyingPrice, "field 'tvBuyingPrice'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", TextView.class);
    target.viewImage1 = Utils.findRequiredView(source, R.id.viewImage1, "field 'viewImage1'");
    target.viewImage2 = Utils.findRequiredView(source, R.id.viewImage2, "field 'viewImage2'");
    target.viewImage3 = Utils.findRequiredView(source, R.id.viewImage3, "field 'viewImage3'");
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.ivImage1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.ivImage2, "field 'ivImage2'", ImageView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.ivImage3, "field 'ivImage3'", ImageView.class);
    // The description names both the field and the handler method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'deleteRequest'");
    // castView casts the view already found, with no second lookup.
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    deleteRequestView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted reset, so a quick double tap calls deleteRequest once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrack, "field 'btnTrack' and method 'track'");
    target.btnTrack = Utils.castView(view, R.id.btnTrack, "field 'btnTrack'", Button.class);
    trackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.track();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirmArrive, "field 'btnConfirmArrive' and method 'confirmArrive'");
    target.btnConfirmArrive = Utils.castView(view, R.id.btnConfirmArrive, "field 'btnConfirmArrive'", Button.class);
    confirmArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmArrive();
      }
    });
    // btnShowInvoice is bound only as a field and gets no listener here.
    target.btnShowInvoice = Utils.findRequiredViewAsType(source, R.id.btnShowInvoice, "field 'btnShowInvoice'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnReport, "field 'btnReport' and method 'reportProblem'");
    target.btnReport = Utils.castView(view, R.id.btnReport, "field 'btnReport'", Button.class);
    reportProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportProblem();
      }
    });
    // The handler method has the same name as the field, btnRate. The call inside doClick is to
    // the method.
    view = Utils.findRequiredView(source, R.id.btnRate, "field 'btnRate' and method 'btnRate'");
    target.btnRate = Utils.castView(view, R.id.btnRate, "field 'btnRate'", Button.class);
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRate();
      }
    });
    target.srbRates = Utils.findRequiredViewAsType(source, R.id.srbRates, "field 'srbRates'", ScaleRatingBar.class);
    target.viewMakersFrom = Utils.findRequiredView(source, R.id.viewMakersFrom, "field 'viewMakersFrom'");
    view = Utils.findRequiredView(source, R.id.tvShowChat, "field 'tvShowChat' and method 'goToChat'");
    target.tvShowChat = Utils.castView(view, R.id.tvShowChat, "field 'tvShowChat'", TextView.class);
    showChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToChat();
      }
    });
    target.voicePlayerView = Utils.findRequiredViewAsType(source, R.id.voicePlayerView, "field 'voicePlayerView'", VoicePlayerView.class);
    target.viewVoice = Utils.findRequiredView(source, R.id.viewVoice, "field 'viewVoice'");
    // viewOffersPrice and btnShowPlaces are bound only for clicks. The activity has no field for
    // them, so unbind only clears their listeners.
    view = Utils.findRequiredView(source, R.id.viewOffersPrice, "method 'goToOfferPrice'");
    offersPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToOfferPrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShowPlaces, "method 'showPlaces'");
    showPlacesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlaces();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a second call hits the
    // null check and throws instead of clearing twice.
    OrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound field on the activity is null, so code that reads a view after
    // unbind gets a NullPointerException.
    target.viewOfferPrice = null;
    target.viewOrderStatus = null;
    target.viewDeal = null;
    target.viewPlaces = null;
    target.viewNotes = null;
    target.viewAttach = null;
    target.viewInvoice = null;
    target.ivCall = null;
    target.tvOfferCount = null;
    target.tvOrderTitle = null;
    target.tvOrderStatus = null;
    target.tvDriverName = null;
    target.tvPrice = null;
    target.tvBuyingPrice = null;
    target.tvNotes = null;
    target.viewImage1 = null;
    target.viewImage2 = null;
    target.viewImage3 = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.ivDelete = null;
    target.btnTrack = null;
    target.btnConfirmArrive = null;
    target.btnShowInvoice = null;
    target.btnReport = null;
    target.btnRate = null;
    target.srbRates = null;
    target.viewMakersFrom = null;
    target.tvShowChat = null;
    target.voicePlayerView = null;
    target.viewVoice = null;

    // The listeners are anonymous classes that hold the activity, so removing them cuts the path
    // from these views back to it. These fields are non-null here because the constructor sets all
    // eight before it returns.
    deleteRequestView.setOnClickListener(null);
    deleteRequestView = null;
    trackView.setOnClickListener(null);
    trackView = null;
    confirmArriveView.setOnClickListener(null);
    confirmArriveView = null;
    reportProblemView.setOnClickListener(null);
    reportProblemView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    showChatView.setOnClickListener(null);
    showChatView = null;
    offersPriceView.setOnClickListener(null);
    offersPriceView = null;
    showPlacesView.setOnClickListener(null);
    showPlacesView = null;
  }
}
