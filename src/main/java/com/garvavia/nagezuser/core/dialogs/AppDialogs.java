/*
 * Static helpers that each build a Dialog from a layout, show it and return it so the caller can
 * dismiss it later. Every dialog gets the same base setup: no title bar, a transparent window
 * background, and cancel rules chosen per dialog. Button taps report back through three small
 * callback interfaces. Dialogs that take text input check it through ValidationLayer first and
 * pass it on as a raw string only when the check succeeds.
 */
package com.garvavia.nagezuser.core.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventOffer;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.ProviderDialogModel;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * this class to add Dialogs in app and show them
 **/
public class AppDialogs {

    /**
     * Asks for a phone number. The dialog closes and the callback fires only when
     * ValidationLayer.validatePhone accepts the field; otherwise it stays open.
     */
    public static Dialog updateStcNumber(Activity activity, final onEnterPhone onEnterPhone) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_update_stc);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button btnUpdate = dialog.findViewById(R.id.btnUpdate);
        EditText etPhone = dialog.findViewById(R.id.etStcPhone);

        btnUpdate.setOnClickListener(v -> {
            if (ValidationLayer.validatePhone(etPhone)) {
                dialog.dismiss();
                onEnterPhone.onEnterPhone(etPhone.getText().toString());
            }
        });

        dialog.show();
        return dialog;

    }

    /**
     * Collects a code through the onEnterPhone callback. Only a non-empty value is checked here,
     * with no format rule.
     */
    public static Dialog confirmStcOtp(Activity activity, final onEnterPhone onEnterPhone) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_stc_otp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button btnUpdate = dialog.findViewById(R.id.btnUpdate);
        EditText etOtp = dialog.findViewById(R.id.etOtp);

        btnUpdate.setOnClickListener(v -> {
            if (ValidationLayer.validateEmpty(etOtp)) {
                dialog.dismiss();
                onEnterPhone.onEnterPhone(etOtp.getText().toString());
            }
        });

        dialog.show();
        return dialog;

    }

    /**
     * Same flow as confirmStcOtp but with its own layout. The entered text goes out through
     * onEnterPhone once it is non-empty.
     */
    public static Dialog confirmStcPhoneNumber(Activity activity, final onEnterPhone onEnterPhone) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_stc_confirm_phone);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button btnUpdate = dialog.findViewById(R.id.btnUpdate);
        EditText etOtp = dialog.findViewById(R.id.etOtp);

        btnUpdate.setOnClickListener(v -> {
            if (ValidationLayer.validateEmpty(etOtp)) {
                dialog.dismiss();
                onEnterPhone.onEnterPhone(etOtp.getText().toString());
            }
        });

        dialog.show();
        return dialog;

    }

    /**
     * Cannot be cancelled by back or an outside tap, and the button does not dismiss it. It stays
     * until the caller dismisses the returned Dialog or the screen goes away.
     */
    public static Dialog forcingUpdate(Activity activity, final whenActionClicked callback) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_force_update);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button btnUpdate = dialog.findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onOk();
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * The text goes into tvMessage. Ok dismisses and then calls onOk, while No only dismisses, so
     * onCancel is never called here.
     */
    public static Dialog yesNoDialog(Activity activity, String txt, final whenActionClicked callback) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_yes_no);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvMessage = dialog.findViewById(R.id.tvMessage);
        tvMessage.setText(txt);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnNo = dialog.findViewById(R.id.btnNo);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.onOk();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the phone dialogs, a valid entry does not dismiss the dialog, so the caller closes it
     * through the returned reference. The amount is only checked for being non-empty; there is no
     * numeric check.
     */
    public static Dialog chargeWalletAmount(Activity activity, final onEnterAmount onEnterAmount) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_charget);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button btnUpdate = dialog.findViewById(R.id.btnUpdate);
        EditText etAmount = dialog.findViewById(R.id.etAmount);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidationLayer.validateEmpty(etAmount)) {
                    onEnterAmount.amount(etAmount.getText().toString());
                }
            }
        });

        dialog.show();
        return dialog;

    }

    /**
     * A null confirmButtonTxt keeps the label from the layout. Both buttons call the callback
     * before dismissing.
     */
    public static Dialog notificationsPopUp(Activity activity, String txt, String confirmButtonTxt, int notificationType, final whenActionClicked callback) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_notification_pop);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final Button btnOk = dialog.findViewById(R.id.btnOk);
        if (confirmButtonTxt != null) {
            btnOk.setText(confirmButtonTxt);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onOk();
                dialog.dismiss();
            }
        });

        final Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancel();
                dialog.dismiss();
            }
        });

        // Only type 4 hides Cancel, so for example type 4 shows a single Ok button while type 1
        // shows both buttons.
        if (notificationType == 4) {
            btnCancel.setVisibility(View.GONE);
        }

        TextView tvMsg = dialog.findViewById(R.id.tvMsg);

        tvMsg.setText(txt);
        dialog.show();
        return dialog;

    }

    public static Dialog ratingApp(Activity activity, final whenActionClicked callback) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rate_app);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button btnOK = dialog.findViewById(R.id.btnOk);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onOk();
                dialog.dismiss();
            }
        });

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancel();
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;

    }

    /**
     * Uses the no-margin style and, unlike the other helpers, checks the window for null before
     * setting its background.
     */
    public static Dialog newOfferDialog(Activity activity, EventOffer offer, final whenActionClicked callback) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyleWithNoMargin);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_new_offer);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvOfferNumber = dialog.findViewById(R.id.tvOfferNumber);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ImageView ivProviderAvatar = dialog.findViewById(R.id.imageView7);
        TextView tvUserName = dialog.findViewById(R.id.tvUserName);
        ScaleRatingBar srbRates = dialog.findViewById(R.id.srbRates);
        TextView tvOffersPrice = dialog.findViewById(R.id.tvOffersPrice);
        Button btnShowOffer = dialog.findViewById(R.id.btnShowOffer);

        //set data in dialog
        tvOfferNumber.setText(activity.getString(R.string.new_offer_at) + " " + offer.getOrderId());
        // The close icon dismisses and then reports onCancel, so the caller can tell it apart from
        // Show Offer, which calls onOk.
        ivClose.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onCancel();
        });

        PicassoClass.setImage(offer.getProviderAvatar(), ivProviderAvatar);
        tvUserName.setText(offer.getProviderName());
        // The provider rate is an average such as "4" or "4.5"; a missing one shows no stars.
        srbRates.setRating(offer.getProviderRate() == null ? 0 : Float.parseFloat(offer.getProviderRate()));
        // Concatenated with single spaces, so a price of 150 reads as the offer_price_is text,
        // then 150, then the sar text.
        tvOffersPrice.setText(activity.getString(R.string.offer_price_is) + " " + offer.getPrice() + " " + activity.getString(R.string.sar));
        btnShowOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.onOk();
            }
        });

        dialog.show();
        return dialog;

    }

    /**
     * countTime fills the format argument of alert_chat_start. A null callback still lets Ok close
     * the dialog.
     */
    public static Dialog chatAlertDialog(AppCompatActivity activity, int countTime, whenActionClicked clicked) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_chat_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvAlertText = dialog.findViewById(R.id.tvAlertText);
        tvAlertText.setText(activity.getString(R.string.alert_chat_start, countTime));
        Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(view -> {
            if (clicked != null) {
                clicked.onOk();
            }
            dialog.dismiss();
        });

        dialog.show();
        return dialog;

    }

    /**
     * Cancel only dismisses, and onOk fires only when a callback was given.
     */
    public static Dialog chatPayConfirm(AppCompatActivity activity, whenActionClicked clicked) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_chat_pay_confirm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnOk.setOnClickListener(view -> {
            if (clicked != null) {
                clicked.onOk();
            }
            dialog.dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.show();
        return dialog;

    }

    /**
     * Cancelable by back or an outside tap without any callback. Only a tap on viewRates dismisses
     * the dialog and calls onOk.
     */
    public static Dialog providerDetailsDialog(AppCompatActivity activity, ProviderDialogModel model, whenActionClicked callback) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_provider_details);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        ImageView ivProfileImage = dialog.findViewById(R.id.ivProfileImage);
        TextView tvDriverName = dialog.findViewById(R.id.tvDriverName);
        ScaleRatingBar srbRates = dialog.findViewById(R.id.srbRates);
        TextView tvFinishedOrders = dialog.findViewById(R.id.tvFinishedOrders);
        View viewRates = dialog.findViewById(R.id.viewRates);

        PicassoClass.setImage(model.getAvatar(), ivProfileImage);
        tvDriverName.setText(model.getName());
        srbRates.setRating(model.getRate());
        // Prepending "" turns the count into text; passing the int straight to setText would be
        // read as a string resource id.
        tvFinishedOrders.setText("" + model.getFinishedOrdersCount());

        viewRates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.onOk();
            }
        });
        dialog.show();
        return dialog;

    }

    public static Dialog chatConfirmArrive(Activity activity, String txt, int confirmButtonTxt, final whenActionClicked callback) {
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_notification_confirm_arrive);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final Button btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(view -> {
            callback.onOk();
            dialog.dismiss();
        });

        final Button btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onCancel();
                dialog.dismiss();
            }
        });

        // The close view dismisses without calling either callback, unlike Ok and Cancel.
        View viewClose = dialog.findViewById(R.id.viewClose);
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvMsg = dialog.findViewById(R.id.tvMsg);

        tvMsg.setText(txt);
        dialog.show();
        return dialog;

    }

    public interface onEnterAmount {
        public void amount(String amount);
    }

    public interface onEnterPhone {
        void onEnterPhone(String phone);
    }

    /**
     * Implementers must provide both methods even where a dialog only ever calls onOk.
     */
    public interface whenActionClicked {
        public void onOk();

        public void onCancel();
    }


}
