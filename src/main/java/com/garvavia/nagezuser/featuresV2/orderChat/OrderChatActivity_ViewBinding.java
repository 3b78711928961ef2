/*
 * Connects the order chat screen's views to fields of OrderChatActivity and routes their clicks to
 * its methods. The constructor looks up each view by id under the given root and stores it on the
 * activity. For each clickable view it also keeps the view in a field here and attaches a listener
 * that calls one activity method. unbind reverses this: it clears the activity's view fields and
 * detaches every listener it set. It must therefore run once, after construction, and a second
 * call throws.
 */
package com.garvavia.nagezuser.featuresV2.orderChat;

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

/**
 * Holds the activity and each view that received a click listener, so unbind can later detach
 * exactly those listeners.
 */
public class OrderChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private OrderChatActivity target;

  private View payNowView;

  private View callView;

  private View mapView;

  private View sendView;

  private View optionsView;

  /**
   * ivStartRecord, ivRemoveRecorder and ivSendVoice have no activity field, so these holders are
   * the only references this class keeps to them for unbinding.
   */
  private View removeRecorderView;

  private View sendVoiceView;

  private View uploadImageView;

  private View buyerView;

  private View startRecordView;

  /**
   * Uses the window's decor view as the search root, so the activity must already have its content
   * set or the lookups below fail.
   */
  @UiThread
  public OrderChatActivity_ViewBinding(OrderChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws IllegalStateException, naming the field or method from its
   * description, when the id is not under source. castView throws when the view has the wrong
   * type. A layout missing any of these ids therefore fails here rather than later.
   */
  @UiThread
  public OrderChatActivity_ViewBinding(final OrderChatActivity target, View source) {
    this.target = target;

    View view;
    // tvPayNow is stored uncast, so the activity field receives the plain View with no type check.
    view = Utils.findRequiredView(source, R.id.tvPayNow, "field 'tvPayNow' and method 'payNow'");
    target.tvPayNow = view;
    payNowView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // quick double tap calls payNow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payNow();
      }
    });
    target.tvBuyerName = Utils.findRequiredViewAsType(source, R.id.tvBuyerName, "field 'tvBuyerName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCall, "field 'ivCall' and method 'calling'");
    target.ivCall = Utils.castView(view, R.id.ivCall, "field 'ivCall'", ImageView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calling();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMap, "field 'ivMap' and method 'showPlacesAndOffer'");
    target.ivMap = Utils.castView(view, R.id.ivMap, "field 'ivMap'", ImageView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlacesAndOffer();
      }
    });
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvChat, "field 'rvChat'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivOptions, "field 'ivOptions' and method 'openOptions'");
    target.ivOptions = Utils.castView(view, R.id.ivOptions, "field 'ivOptions'", ImageView.class);
    optionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOptions();
      }
    });
    target.etChatText = Utils.findRequiredViewAsType(source, R.id.etChatText, "field 'etChatText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'sendTextMessage'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendTextMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUploadImage, "field 'ivUploadImage' and method 'onSendImageClicked'");
    target.ivUploadImage = Utils.castView(view, R.id.ivUploadImage, "field 'ivUploadImage'", ImageView.class);
    uploadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendImageClicked();
      }
    });
    // viewActions, viewTyping and viewVoicing are bound as plain Views, with no type check.
    target.viewActions = Utils.findRequiredView(source, R.id.viewActions, "field 'viewActions'");
    view = Utils.findRequiredView(source, R.id.ivBuyer, "field 'ivBuyer' and method 'getProviderDetails'");
    target.ivBuyer = Utils.castView(view, R.id.ivBuyer, "field 'ivBuyer'", ImageView.class);
    buyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getProviderDetails();
      }
    });
    target.viewTyping = Utils.findRequiredView(source, R.id.viewTyping, "field 'viewTyping'");
    target.viewVoicing = Utils.findRequiredView(source, R.id.viewVoicing, "field 'viewVoicing'");
    target.chRecorderTimer = Utils.findRequiredViewAsType(source, R.id.ChRecorderTimer, "field 'chRecorderTimer'", Chronometer.class);
    target.tvTotalOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalOrderPrice, "field 'tvTotalOrderPrice'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tvOrderName, "field 'tvOrderName'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The three recorder controls get only a click handler; the description names just the method
    // because no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ivStartRecord, "method 'startRecord'");
    startRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRemoveRecorder, "method 'deleteRecord'");
    removeRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSendVoice, "method 'sendVoice'");
    sendVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVoice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before any other step makes a second unbind
    // fail at the check below instead of touching cleared fields.
    OrderChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity outlives its
    // layout.
    target.tvPayNow = null;
    target.tvBuyerName = null;
    target.tvPrice = null;
    target.tvOrderStatus = null;
    target.ivCall = null;
    target.ivMap = null;
    target.rvChat = null;
    target.ivOptions = null;
    target.etChatText = null;
    target.ivSend = null;
    target.ivUploadImage = null;
    target.viewActions = null;
    target.ivBuyer = null;
    target.viewTyping = null;
    target.viewVoicing = null;
    target.chRecorderTimer = null;
    target.tvTotalOrderPrice = null;
    target.ivBack = null;
    target.tvOrderName = null;
    target.tvOrderNumber = null;
    target.tvTime = null;

    // Removing each listener drops the reference to the activity that the anonymous listener held
    // through the view.
    payNowView.setOnClickListener(null);
    payNowView = null;
    callView.setOnClickListener(null);
    callView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    optionsView.setOnClickListener(null);
    optionsView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    uploadImageView.setOnClickListener(null);
    uploadImageView = null;
    buyerView.setOnClickListener(null);
    buyerView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    removeRecorderView.setOnClickListener(null);
    removeRecorderView = null;
    sendVoiceView.setOnClickListener(null);
    sendVoiceView = null;
  }
}
