/*
 * Connects RestaurantCreateOrderActivity's view fields and click handlers to the views of its
 * layout, and disconnects them again. The constructor looks up each id under a root view and
 * stores the views in the activity's fields. It then wires eight clickable views to the activity's
 * recording, playback, address and image methods through debounced listeners, and keeps those
 * eight views in its own fields. unbind works only on a bound instance and only once: it nulls the
 * activity's fields, detaches the listeners and drops its own references.
 */
package com.garvavia.nagezuser.featuresV2.restaurantCreateOrder;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class RestaurantCreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private RestaurantCreateOrderActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach the listeners from exactly the
   * same views.
   */
  private View startRecordView;
  private View stopRecordView;
  private View deleteRecordView;
  private View playRecordView;
  private View userAddressView;
  private View image1View;
  private View image2View;
  private View image3View;

  @UiThread
  public RestaurantCreateOrderActivity_ViewBinding(RestaurantCreateOrderActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestaurantCreateOrderActivity_ViewBinding(final RestaurantCreateOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing under source, and the quoted text names the
    // field in that failure; the AsType variants also cast the found view to the given class.
    target.viewRecordIdle = Utils.findRequiredView(source, R.id.viewRecordIdle, "field 'viewRecordIdle'");
    target.viewRecordStart = Utils.findRequiredView(source, R.id.viewRecordStart, "field 'viewRecordStart'");
    target.viewRecordFinished = Utils.findRequiredView(source, R.id.viewRecordFinished, "field 'viewRecordFinished'");
    target.tvRecordingTimer = Utils.findRequiredViewAsType(source, R.id.tvRecordingTimer, "field 'tvRecordingTimer'", Chronometer.class);
    target.tvRecordedTimer = Utils.findRequiredViewAsType(source, R.id.tvRecordedTimer, "field 'tvRecordedTimer'", TextView.class);
    target.ivPlayState = Utils.findRequiredViewAsType(source, R.id.ivPlayState, "field 'ivPlayState'", ImageView.class);
    target.tvPlayState = Utils.findRequiredViewAsType(source, R.id.tvPlayState, "field 'tvPlayState'", TextView.class);
    target.rvPaymentType = Utils.findRequiredViewAsType(source, R.id.rvPaymentType, "field 'rvPaymentType'", RecyclerView.class);
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
    target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tvFromAddress, "field 'tvFromAddress'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tvUserAddress, "field 'tvUserAddress'", TextView.class);
    target.tvTotalTwo = Utils.findRequiredViewAsType(source, R.id.tvTotalTwo, "field 'tvTotalTwo'", TextView.class);
    target.rvCheckout = Utils.findRequiredViewAsType(source, R.id.rvCheckout, "field 'rvCheckout'", RecyclerView.class);
    target.etFitPrice = Utils.findRequiredViewAsType(source, R.id.etFitPrice, "field 'etFitPrice'", EditText.class);
    target.tvSuggestPrice = Utils.findRequiredViewAsType(source, R.id.tvSuggestPrice, "field 'tvSuggestPrice'", TextView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.ivImage1, "field 'ivImage1'", ImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.ivImage2, "field 'ivImage2'", ImageView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.ivImage3, "field 'ivImage3'", ImageView.class);
    target.ivCloseImage1 = Utils.findRequiredViewAsType(source, R.id.ivCloseImage1, "field 'ivCloseImage1'", ImageView.class);
    target.ivCloseImage2 = Utils.findRequiredViewAsType(source, R.id.ivCloseImage2, "field 'ivCloseImage2'", ImageView.class);
    target.ivCloseImage3 = Utils.findRequiredViewAsType(source, R.id.ivCloseImage3, "field 'ivCloseImage3'", ImageView.class);
    // The local view variable is reused for each clickable view, so each one is stored in its own
    // field before its listener is attached, because unbind needs it later.
    view = Utils.findRequiredView(source, R.id.ivStartRecord, "method 'startRecord'");
    startRecordView = view;
    // The debouncing listener ignores repeated taps that arrive before the current click has been
    // processed, so a quick double tap does not call startRecord twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStopRecording, "method 'stopRecord'");
    stopRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRecordDelete, "method 'DeleteRecord'");
    deleteRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DeleteRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRecordPlay, "method 'PlayRecord'");
    playRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PlayRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewUserAddress, "method 'changeUserAddress'");
    userAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUserAddress();
      }
    });
    // viewImage1, viewImage2 and viewImage3 all call the same image method and pass the clicked
    // view p0, so the activity can tell which of the three was tapped.
    view = Utils.findRequiredView(source, R.id.viewImage1, "method 'image'");
    image1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewImage2, "method 'image'");
    image2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewImage3, "method 'image'");
    image3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before anything else, so a second call to
    // unbind throws instead of clearing again.
    RestaurantCreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even if the activity object
    // stays referenced.
    target.viewRecordIdle = null;
    target.viewRecordStart = null;
    target.viewRecordFinished = null;
    target.tvRecordingTimer = null;
    target.tvRecordedTimer = null;
    target.ivPlayState = null;
    target.tvPlayState = null;
    target.rvPaymentType = null;
    target.tvRestaurantName = null;
    target.tvFromAddress = null;
    target.tvUserAddress = null;
    target.tvTotalTwo = null;
    target.rvCheckout = null;
    target.etFitPrice = null;
    target.tvSuggestPrice = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.ivCloseImage1 = null;
    target.ivCloseImage2 = null;
    target.ivCloseImage3 = null;

    // Each listener is removed because the anonymous listeners hold the activity as target; left
    // attached, they would keep the activity reachable from the views.
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    stopRecordView.setOnClickListener(null);
    stopRecordView = null;
    deleteRecordView.setOnClickListener(null);
    deleteRecordView = null;
    playRecordView.setOnClickListener(null);
    playRecordView = null;
    userAddressView.setOnClickListener(null);
    userAddressView = null;
    image1View.setOnClickListener(null);
    image1View = null;
    image2View.setOnClickListener(null);
    image2View = null;
    image3View.setOnClickListener(null);
    image3View = null;
  }
}
