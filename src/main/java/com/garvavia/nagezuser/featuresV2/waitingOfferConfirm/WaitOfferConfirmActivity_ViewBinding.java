/*
 * Wires the wait-for-offer-confirmation activity to its layout: seven views are looked up by id
 * into the activity's fields, and the two buttons get click listeners that call sendAnotherOffer
 * and goToChat. Unbind nulls the fields and detaches both listeners. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set.
 */
package com.garvavia.nagezuser.featuresV2.waitingOfferConfirm;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavia.nagezuser.R;

public class WaitOfferConfirmActivity_ViewBinding implements Unbinder {
    private WaitOfferConfirmActivity target;

    /**
     * Kept apart from the activity fields so that unbind can still remove the listeners after
     * target.btnAnotherOffer and target.btnStartChat have been nulled.
     */
    private View anotherOfferView;
    private View startChatView;

    public WaitOfferConfirmActivity_ViewBinding(WaitOfferConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WaitOfferConfirmActivity_ViewBinding(final WaitOfferConfirmActivity target, View source) {
        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvBuyer = Utils.findRequiredViewAsType(source, R.id.tvBuyer, "field 'tvBuyer'", TextView.class);
        target.viewAlert = Utils.findRequiredView(source, R.id.viewAlert, "field 'viewAlert'");
        target.ivAlert = Utils.findRequiredViewAsType(source, R.id.ivAlert, "field 'ivAlert'", ImageView.class);
        target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tvAlert, "field 'tvAlert'", TextView.class);
        // One lookup serves both the field and the click method, so if the id is missing the error
        // text names both.
        view = Utils.findRequiredView(source, R.id.btnAnotherOffer, "field 'btnAnotherOffer' and method 'sendAnotherOffer'");
        target.btnAnotherOffer = Utils.castView(view, R.id.btnAnotherOffer, "field 'btnAnotherOffer'", Button.class);
        anotherOfferView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, which
        // keeps a double tap from going back or opening the chat twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendAnotherOffer();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnStartChat, "field 'btnStartChat' and method 'goToChat'");
        target.btnStartChat = Utils.castView(view, R.id.btnStartChat, "field 'btnStartChat'", Button.class);
        startChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToChat();
            }
        });
    }

    @Override
    public void unbind() {
        WaitOfferConfirmActivity target = this.target;
        // A second call throws, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvBuyer = null;
        target.viewAlert = null;
        target.ivAlert = null;
        target.tvAlert = null;
        target.btnAnotherOffer = null;
        target.btnStartChat = null;

        anotherOfferView.setOnClickListener(null);
        anotherOfferView = null;
        startChatView.setOnClickListener(null);
        startChatView = null;
    }
}
