/*
 * Shows one order's details and the actions allowed at its current stage. On create it reads the
 * order id from the launching intent and fetches the order from the server. The response is stored
 * in model, and its status then drives two steps: initContent picks which sections and buttons
 * appear, and updateUi fills the texts, prices, voice note and up to three images. The rating,
 * confirm-arrival, delete, tracking, report, places and chat handlers all reuse id, and most of
 * them also read model. While the screen is started it listens on EventBus for push pop-ups and
 * new offers, and it reloads itself when a pop-up targets this same order and the user accepts.
 */
package com.garvavia.nagezuser.features.orderDetails;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventOffer;
import com.garvavia.nagezuser.core.Events.EventPopUp;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.dialogs.AppDialogs;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.IntentsForActions;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.ImageModel;
import com.garvavia.nagezuser.core.models.OrderDetailsModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.driverPlaces.DriverPlacesActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.offerDetails.OfferDetailsActivity;
import com.garvavia.nagezuser.features.offersPrice.OffersPriceActivity;
import com.garvavia.nagezuser.features.rateService.RateServiceActivity;
import com.garvavia.nagezuser.features.reportProblem.ReportProblemActivity;
import com.garvavia.nagezuser.features.tracking.TrackingActivity;
import com.garvavia.nagezuser.featuresV2.orderChat.OrderChatActivity;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.willy.ratingbar.ScaleRatingBar;

import java.io.IOException;
import java.util.List;

import me.jagar.chatvoiceplayerlibrary.VoicePlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class OrderDetailsActivity extends BaseActivity {

    @BindView(R.id.tvOrderTitle)
    TextView tvOrderTitle;
    @BindView(R.id.tvOfferCount)
    TextView tvOfferCount;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.srbRates)
    ScaleRatingBar srbRates;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.ivImage1)
    ImageView ivImage1;
    @BindView(R.id.ivImage2)
    ImageView ivImage2;
    @BindView(R.id.ivImage3)
    ImageView ivImage3;
    @BindView(R.id.tvNotes)
    TextView tvNotes;
    @BindView(R.id.btnTrack)
    Button btnTrack;
    @BindView(R.id.btnRate)
    Button btnRate;
    @BindView(R.id.btnConfirmArrive)
    Button btnConfirmArrive;
    @BindView(R.id.btnReport)
    Button btnReport;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.viewAttach)
    View viewAttach;
    @BindView(R.id.viewPlaces)
    View viewPlaces;
    @BindView(R.id.viewNotes)
    View viewNotes;
    @BindView(R.id.viewImage1)
    View viewImage1;
    @BindView(R.id.viewImage2)
    View viewImage2;
    @BindView(R.id.viewImage3)
    View viewImage3;
    @BindView(R.id.viewDeal)
    View viewDeal;
    @BindView(R.id.viewInvoice)
    View viewInvoice;
    @BindView(R.id.viewOrderStatus)
    View viewOrderStatus;
    @BindView(R.id.viewMakersFrom)
    View viewMakersFrom;
    @BindView(R.id.btnShowInvoice)
    Button btnShowInvoice;
    @BindView(R.id.viewVoice)
    View viewVoice;
    @BindView(R.id.voicePlayerView)
    VoicePlayerView voicePlayerView;
    @BindView(R.id.tvBuyingPrice)
    TextView tvBuyingPrice;
    @BindView(R.id.viewOfferPrice)
    View viewOfferPrice;
    @BindView(R.id.tvShowChat)
    TextView tvShowChat;


    /**
     * id comes from the "id" extra and is -1 when absent. orderStatus holds the order status once the
     * details have loaded.
     */
    private int id, orderStatus;
    /**
     * Order returned by the last successful load. It is null until the first success and replaced
     * on each reload, so handlers that read it at click time see the latest copy.
     */
    private OrderDetailsModel model;

    @Override
    protected int layoutResource() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The status extra is only a starting value. updateUi overwrites orderStatus with the
        // server's status before initContent reads it.
        orderStatus = getIntent().getIntExtra("status",-1);
        // A missing extra gives -1, and that value is still used as the order id for the request
        // and the toolbar.
        id = getIntent().getIntExtra("id",-1);
        // The toolbar title is a fixed prefix followed by the numeric id; for id 42 it ends with
        // 42.
        Common.setToolBar(this,"طلب نقل رقم "+id);
        init();
        // The progress dialog is created here but used only by the confirm-arrival and delete
        // flows, which start from user taps.
        kProgressHUD=Common.getDialog(this);
    }


    private void init(){
        // Switches the shared loading, content, error and offline containers to loading; each
        // callback below switches them again.
        Common.controlViews(this,Status.Views.loading);

        // The request runs asynchronously. Each outcome is posted with runOnUiThread, so views are
        // touched on the main thread whatever thread the callback arrives on.
        Repository.getOrderDetails(id).enqueue(new ServerHandler.MyCallback<ServerResponse<OrderDetailsModel>>() {
            @Override
            public void success(Response<ServerResponse<OrderDetailsModel>> response) {
                runOnUiThread(()->{
                    // The model is stored before updateUi runs, because updateUi, initContent and
                    // the click handlers all read it from the field.
                    model=response.body().getData();
                    updateUi();
                    // Content becomes visible only after updateUi has set every section and text
                    // for this status.
                    Common.controlViews(OrderDetailsActivity.this,Status.Views.view);
                });

            }

            @Override
            public void unauthenticated(Response<?> response) {
                // Shows the error state first and then hands the session to Common.unAuthorize.
                runOnUiThread(()->{
                    Common.controlViews(OrderDetailsActivity.this,Status.Views.error);
                    Common.unAuthorize(OrderDetailsActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(()->{
                    Common.controlViews(OrderDetailsActivity.this,Status.Views.error);

                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(()->{
                    Common.controlViews(OrderDetailsActivity.this,Status.Views.error);
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(()->{
                    // Only a network failure leads to the offline state; every other failure shows
                    // the generic error state.
                    Common.controlViews(OrderDetailsActivity.this,Status.Views.offline);
                });

            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(()->{
                    Common.controlViews(OrderDetailsActivity.this,Status.Views.error);
                });
            }
        });

    }


    private void updateUi(){
        // The server status replaces the intent extra. initContent and the switch below both read
        // this value, so it must be assigned first.
        orderStatus = model.getStatus();
        // initContent hides every optional section and then reveals the ones for this status; the
        // rest of this method fills texts and images inside them.
        initContent();
        // The listener reads model when tapped, so after a reload it dials the newest provider
        // phone.
        ivCall.setOnClickListener(v->{
            IntentsForActions.callNumber(this,model.getProviderPhone());
        });

        // A null or empty voice value hides the player; any other value is handed to the player as
        // its audio source.
        if (model.getVoice()!=null&&!model.getVoice().isEmpty()) {
            viewVoice.setVisibility(View.VISIBLE);
            voicePlayerView.setAudio(model.getVoice());
        }
        else
            viewVoice.setVisibility(View.GONE);

        // Notes are rendered through Html.fromHtml, so markup in them is formatted; a null or
        // empty note shows the no_notes string instead.
        if (model.getNote()!=null&&!model.getNote().isEmpty())
            tvNotes.setText(Html.fromHtml(model.getNote()));
        else
            tvNotes.setText(R.string.no_notes);


       // Built once and used by statuses 3 to 6. For offer price 100 and tax 15 it reads "100
       // <sar> ( <includedAddedTax> 15 <sar> ) ", with the resource strings substituted.
       String price = model.getOfferPrice()+" "+getString(R.string.sar)
               +" ( "+getString(R.string.includedAddedTax)+" "+model.getAddedTax()+" "+getString(R.string.sar)
               +" ) ";

        // Statuses 1 and 2 show the offer count and the delete icon; 3 to 6 show the provider
        // name, price and rating. Any other status leaves these texts as the layout defines them.
        switch (orderStatus){
            case 1:
                // This re-shows the icon after initContent hid it, so the delete icon appears only
                // in statuses 1 and 2.
                ivDelete.setVisibility(View.VISIBLE);
                int offerCount = model.getOffersCount();
                // Zero offers shows no_offers; for example, 4 offers shows offers_til_now, then 4,
                // then the offer string.
                if (offerCount==0)
                    tvOfferCount.setText(getString(R.string.no_offers));
                else
                    tvOfferCount.setText(getString(R.string.offers_til_now)+" "+offerCount+" "+getString(R.string.offer));

                tvOrderTitle.setText(model.getTitle());
                tvOrderStatus.setText(getString(R.string.order_status_1));
                break;

            case 2:
                ivDelete.setVisibility(View.VISIBLE);
                int offerCount2 = model.getOffersCount();
                if (offerCount2==0)
                    tvOfferCount.setText(getString(R.string.no_offers));
                else
                    tvOfferCount.setText(getString(R.string.offers_til_now)+" "+offerCount2+" "+getString(R.string.offer));

                tvOrderTitle.setText(model.getTitle());
                tvOrderStatus.setText(getString(R.string.order_status_2));
                break;

            case 3:

                // The status text is set again below; only the later assignment stays visible.
                tvOrderStatus.setText(getString(R.string.order_status_3));

                tvDriverName.setText(model.getProviderName());
                tvPrice.setText(price);
                srbRates.setRating(model.getProviderRate());

                tvOrderTitle.setText(model.getTitle());
                tvOrderStatus.setText(getString(R.string.order_status_3));

                break;


            case 4:
                tvOrderStatus.setText(getString(R.string.order_status_3));

                tvDriverName.setText(model.getProviderName());
                tvPrice.setText(price);
                srbRates.setRating(model.getProviderRate());

                tvOrderTitle.setText(model.getTitle());
                // The later assignment wins, so status 4 ends up showing order_status_4.
                tvOrderStatus.setText(getString(R.string.order_status_4));

                break;


            case 5:
                tvOrderStatus.setText(getString(R.string.order_status_3));
                tvDriverName.setText(model.getProviderName());
                tvPrice.setText(price);
                srbRates.setRating(model.getProviderRate());

                // Only status 5 shows the buying-price row. It has no bound field, so it is looked
                // up by id and filled from the bills total; 250 shows as 250 followed by the sar
                // string.
                findViewById(R.id.viewBuyingPrice).setVisibility(View.VISIBLE);
                tvBuyingPrice.setText(model.getBills_total()+" "+getString(R.string.sar));

                tvOrderTitle.setText(model.getTitle());
                tvOrderStatus.setText(getString(R.string.order_status_5));



                break;


            case 6:
                tvOrderStatus.setText(getString(R.string.order_status_6));
                tvDriverName.setText(model.getProviderName());
                tvPrice.setText(price);
                srbRates.setRating(model.getProviderRate());


                tvOrderTitle.setText(model.getTitle());
                tvOrderStatus.setText(getString(R.string.order_status_6));
                break;

        }



        // Sale orders hide the makers-from section, comparing the type without regard to case. A
        // null section type leaves the section as the layout set it.
        if(model.getSectionType()!=null)
            if (model.getSectionType().equalsIgnoreCase("sale"))
                    viewMakersFrom.setVisibility(View.GONE);


        // A null or empty list hides the attachment section, and one to three images fill that
        // many slots while hiding the rest. A list longer than three matches none of the branches,
        // so the slots keep their layout state.
        List<ImageModel>images = model.getImages();
        if(images==null||images.size()==0)
            viewAttach.setVisibility(View.GONE);
        else{
            if(images.size()==1){
                // One image leaves only the first slot visible.
                viewImage2.setVisibility(View.GONE);
                viewImage3.setVisibility(View.GONE);

                PicassoClass.setImage(images.get(0).getImage(),ivImage1);

                ivImage1.setOnClickListener(v->{
                    // The thumbnail opens the full-screen viewer over the whole list from its own
                    // index, and the viewer loads each page with the same Picasso helper.
                    new StfalconImageViewer.Builder<>(this,images, (view,model)-> PicassoClass.setImage(model.getImage(),view))
                            .withStartPosition(0)
                            .show();
                });


            }

            if(images.size()==2){
                // Two images hide only the third slot.
                viewImage3.setVisibility(View.GONE);

                PicassoClass.setImage(images.get(0).getImage(),ivImage1);
                PicassoClass.setImage(images.get(1).getImage(),ivImage2);

                ivImage1.setOnClickListener(v->{
                    new StfalconImageViewer.Builder<>(this,images, (view,model)-> PicassoClass.setImage(model.getImage(),view))
                            .withStartPosition(0)
                            .show();
                });

                // Starting at index 1 lets the viewer open on the second image while still
                // allowing a swipe back to the first.
                ivImage2.setOnClickListener(v->{
                    new StfalconImageViewer.Builder<>(this,images, (view,model)-> PicassoClass.setImage(model.getImage(),view))
                            .withStartPosition(1)
                            .show();
                });

            }

            // With three images every slot is filled and none are hidden, each opening the viewer
            // at its own position 0, 1 or 2.
            if(images.size()==3){

                PicassoClass.setImage(images.get(0).getImage(),ivImage1);
                PicassoClass.setImage(images.get(1).getImage(),ivImage2);
                PicassoClass.setImage(images.get(2).getImage(),ivImage3);

                ivImage1.setOnClickListener(v->{
                    new StfalconImageViewer.Builder<>(this,images, (view,model)-> PicassoClass.setImage(model.getImage(),view))
                            .withStartPosition(0)
                            .show();
                });

                ivImage2.setOnClickListener(v->{
                    new StfalconImageViewer.Builder<>(this,images, (view,model)-> PicassoClass.setImage(model.getImage(),view))
                            .withStartPosition(1)
                            .show();
                });

                ivImage3.setOnClickListener(v->{
                    new StfalconImageViewer.Builder<>(this,images, (view,model)-> PicassoClass.setImage(model.getImage(),view))
                            .withStartPosition(2)
                            .show();
                });

            }



        }



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses voice playback when the screen leaves the foreground, so audio does not keep
        // playing behind other screens.
        voicePlayerView.onPause();
    }

    /**
     * Hides every optional section and then shows the set for orderStatus. Buttons are not part of
     * this reset; each status case sets the buttons it uses.
     */
    private void initContent(){
        ivDelete.setVisibility(View.GONE);
        viewOfferPrice.setVisibility(View.GONE);
        viewOrderStatus.setVisibility(View.GONE);
        viewDeal.setVisibility(View.GONE);
        viewPlaces.setVisibility(View.GONE);
        viewNotes.setVisibility(View.GONE);
        viewAttach.setVisibility(View.GONE);
        viewInvoice.setVisibility(View.GONE);
        viewInvoice.setVisibility(View.GONE);

        // Statuses 1 and 2 add the offer-price row; 3 adds tracking; 4 adds confirm-arrival and
        // report; 5 and 6 add chat and report, plus rating when the order is still unrated.
        switch (orderStatus) {

            case 1:
            case 2:
                viewOfferPrice.setVisibility(View.VISIBLE);
                viewOrderStatus.setVisibility(View.VISIBLE);
                viewPlaces.setVisibility(View.VISIBLE);
                viewNotes.setVisibility(View.VISIBLE);
                viewAttach.setVisibility(View.VISIBLE);
                btnReport.setVisibility(View.GONE);
                break;

            case 3:
                viewOrderStatus.setVisibility(View.VISIBLE);
                viewDeal.setVisibility(View.VISIBLE);
                viewPlaces.setVisibility(View.VISIBLE);
                viewNotes.setVisibility(View.VISIBLE);
                viewAttach.setVisibility(View.VISIBLE);
                viewInvoice.setVisibility(View.VISIBLE);
                btnTrack.setVisibility(View.VISIBLE);
                btnConfirmArrive.setVisibility(View.GONE);
                btnShowInvoice.setVisibility(View.GONE);
                btnReport.setVisibility(View.GONE);
                break;

            case 4:
                viewOrderStatus.setVisibility(View.VISIBLE);
                viewDeal.setVisibility(View.VISIBLE);
                viewPlaces.setVisibility(View.VISIBLE);
                viewNotes.setVisibility(View.VISIBLE);
                viewAttach.setVisibility(View.VISIBLE);
                viewInvoice.setVisibility(View.VISIBLE);
                viewInvoice.setVisibility(View.VISIBLE);
                btnTrack.setVisibility(View.GONE);
                btnConfirmArrive.setVisibility(View.VISIBLE);
                btnReport.setVisibility(View.VISIBLE);
                btnShowInvoice.setVisibility(View.GONE);
                break;

            case 6:
            case 5:
                viewOrderStatus.setVisibility(View.VISIBLE);
                viewDeal.setVisibility(View.VISIBLE);
                viewPlaces.setVisibility(View.VISIBLE);
                viewNotes.setVisibility(View.VISIBLE);
                viewAttach.setVisibility(View.VISIBLE);
                viewInvoice.setVisibility(View.VISIBLE);
                tvShowChat.setVisibility(View.VISIBLE);
                viewInvoice.setVisibility(View.VISIBLE);
                btnTrack.setVisibility(View.GONE);
                btnConfirmArrive.setVisibility(View.GONE);
                btnShowInvoice.setVisibility(View.GONE);
                btnReport.setVisibility(View.VISIBLE);

                // A rate of zero counts as not yet rated and shows the rate button; a non-zero
                // rate leaves the button as the layout set it.
                if(model.getRate()==0)
                    btnRate.setVisibility(View.VISIBLE);

                break;

        }
    }







    @OnClick(R.id.viewOffersPrice)
    void goToOfferPrice(){

        // Taps are ignored until the order has loaded, because the offer id comes from model.
        if(model!=null){
            Intent intent = new Intent(this,OffersPriceActivity.class);
            intent.putExtra("id",id);
            // The offers screen receives both the order id and the currently accepted offer id
            // from the loaded model.
            intent.putExtra("offerId",model.getOfferId());
            startActivity(intent);
        }

    }

    /**
     * Progress dialog shared by the confirm-arrival and delete flows; each of their callback
     * branches dismisses it.
     */
    KProgressHUD kProgressHUD;
    @OnClick(R.id.btnRate)
    void btnRate(){
        // Opens provider rating for this order and passes the provider avatar read from the loaded
        // model.
        Intent intent = new Intent(this, RateServiceActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("avatar",model.getProviderAvatar());
        startActivity(intent);
    }

    @OnClick(R.id.btnConfirmArrive)
    void confirmArrive() {
        // Shown before the request starts. Every failure branch dismisses it directly, and success
        // dismisses it in ratingAppAndProvider.
        kProgressHUD.show();
        Repository.confirmOrderArrive(id).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The server's confirmation message is passed on and shown as a toast
                        // alongside the rating flow.
                        ratingAppAndProvider(response.body().getMessage());
                    }
                });

            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Common.unAuthorize(OrderDetailsActivity.this);
                });
            }


            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        kProgressHUD.dismiss();
                        // The raw error body is handed to Common.handleServerError for display.
                        Common.handleServerError(OrderDetailsActivity.this,response.errorBody());
                    }
                });

            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderDetailsActivity.this,R.string.error,Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderDetailsActivity.this,R.string.offline,Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(()->{
                    kProgressHUD.dismiss();
                    Toast.makeText(OrderDetailsActivity.this,R.string.error,Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * After a confirmed arrival, this may first ask for an app rating, and every path then opens
     * the provider rating screen. Only onOk sets the has-rated flag, so a cancel shows the prompt
     * again after the next confirmation.
     */
    private void ratingAppAndProvider(String message){
        kProgressHUD.dismiss();
        if (!getPrefManger().getHasRated()){

            AppDialogs.ratingApp(this,new AppDialogs.whenActionClicked() {
                @Override
                public void onOk() {
                    getPrefManger().setHasRated(true);
                    if(message!=null&&!message.isEmpty())
                    Toast.makeText(OrderDetailsActivity.this,message,Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(OrderDetailsActivity.this, RateServiceActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("avatar",model.getProviderAvatar());
                    // NEW_TASK together with CLEAR_TASK replaces the current task, so the rating
                    // screen becomes the root and back does not return to this order.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
                    startActivity(intent);

                    // The store listing for this package opens after the rating screen. The market
                    // scheme is tried first, and when no app handles it the web listing for the
                    // same package is used.
                    String packageName=getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)));
                    }
                }

                @Override
                public void onCancel() {
                    if(message!=null&&!message.isEmpty())
                        Toast.makeText(OrderDetailsActivity.this,message,Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(OrderDetailsActivity.this, RateServiceActivity.class);
                    intent.putExtra("id",id);
                    intent.putExtra("avatar",model.getProviderAvatar());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
                    startActivity(intent);
                }
            });

        }else {
            if(message!=null&&!message.isEmpty())
                Toast.makeText(OrderDetailsActivity.this,message,Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(OrderDetailsActivity.this, RateServiceActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("avatar",model.getProviderAvatar());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
            startActivity(intent);
        }
    }


    /**
     * Opens the problem report screen with the order id under the key id.
     */
    @OnClick(R.id.btnReport)
    void reportProblem(){

        if(orderStatus==5){

            Intent intent = new Intent(OrderDetailsActivity.this, ReportProblemActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);

        }else{
            Intent intent = new Intent(OrderDetailsActivity.this, ReportProblemActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);
        }

    }

    @OnClick(R.id.btnTrack)
    void track(){
        Intent intent = new Intent(OrderDetailsActivity.this, TrackingActivity.class);
        // The tracking screen receives the order id under the key orderId, not id.
        intent.putExtra("orderId",id);
        startActivity(intent);
    }


    @OnClick(R.id.ivDelete)
    void deleteRequest(){

        // The delete request is sent only after the user confirms the dialog; cancel leaves the
        // order untouched.
        AppDialogs.yesNoDialog(this,getString(R.string.confirm_delete_order),new AppDialogs.whenActionClicked() {
            @Override
            public void onOk() {
                kProgressHUD.show();
                Repository.deleteOrder(id).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
                    @Override
                    public void success(Response<ServerResponse<Object>> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kProgressHUD.dismiss();
                                String message =response.body().getMessage();
                                if (message!=null&&!message.isEmpty())
                                    Toast.makeText(OrderDetailsActivity.this,message,Toast.LENGTH_SHORT).show();

                                // After deletion the task is cleared and the main screen is
                                // started as the new root, so the deleted order's screen is not
                                // left behind.
                                Intent intent = new Intent(OrderDetailsActivity.this,MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            }
                        });

                    }

                    @Override
                    public void unauthenticated(Response<?> response) {
                        runOnUiThread(()->{
                            kProgressHUD.dismiss();
                            Common.unAuthorize(OrderDetailsActivity.this);
                        });
                    }


                    @Override
                    public void clientError(Response<?> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                kProgressHUD.dismiss();
                                Common.handleServerError(OrderDetailsActivity.this,response.errorBody());
                            }
                        });

                    }

                    @Override
                    public void serverError(Response<?> response) {
                        runOnUiThread(()->{
                            kProgressHUD.dismiss();
                            Toast.makeText(OrderDetailsActivity.this,R.string.error,Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void networkError(IOException e) {
                        runOnUiThread(()->{
                            kProgressHUD.dismiss();
                            Toast.makeText(OrderDetailsActivity.this,R.string.offline,Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void unexpectedError(Throwable t) {
                        runOnUiThread(()->{
                            kProgressHUD.dismiss();
                            Toast.makeText(OrderDetailsActivity.this,R.string.error,Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so pop-ups and offers arrive only while this
        // screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Stops voice playback together with the unregister, when the screen is no longer visible.
        voicePlayerView.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPopUp(EventPopUp event) {
        // The type arrives as a numeric string; a null or empty type skips the event entirely.
        String status = event.getType();
        // The serialized event is used only in the log line below.
        String eventPayload = new Gson().toJson(event);

        if(status!=null&&!status.isEmpty()) {

            // The notification type, not this order's status.
            int type = Integer.valueOf(status);
            // Events for this order reload it when the user presses OK, except type 3, which shows
            // nothing here. Events for any other order offer to open that order. A non-numeric
            // type or target id makes Integer.valueOf throw NumberFormatException.
            if (event.getTargetId().equals(String.valueOf(id))) {
                Log.e("FCM QQAS", "--> " + eventPayload);

                if (type!=3){

                    AppDialogs.notificationsPopUp(this, event.getMessage(), null, type, new AppDialogs.whenActionClicked() {
                        @Override
                        public void onOk() {
                            // init fetches the order again and reruns updateUi, so the screen
                            // reflects the state the notification reported.
                            init();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            }else {
                AppDialogs.notificationsPopUp(this, event.getMessage(), null, type, new AppDialogs.whenActionClicked() {
                    @Override
                    public void onOk() {
                        // A new instance is stacked on top of this one without a status extra, so
                        // its status starts at -1 until its own load finishes.
                        Intent intent = new Intent(OrderDetailsActivity.this,OrderDetailsActivity.class);
                        intent.putExtra("id",Integer.valueOf(event.getTargetId()));
                        startActivity(intent);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveOffer(EventOffer offer) {

        // Every offer event shows this dialog, whichever order is open. OK opens the offer using
        // targetId as offerId and the event's order id as orderId.
        AppDialogs.newOfferDialog(this,offer, new AppDialogs.whenActionClicked() {
            @Override
            public void onOk() {

                Intent intent = new Intent(OrderDetailsActivity.this, OfferDetailsActivity.class);
                intent.putExtra("offerId",Integer.valueOf(offer.getTargetId()));
                intent.putExtra("orderId",Integer.valueOf(offer.getOrderId()));
                startActivity(intent);


            }

            @Override
            public void onCancel() {

            }
        });

    }
    /**
     * The origin is optional and sent only when fromLat is non-empty, in which case fromLng is
     * parsed too. The destination is always parsed, so toLat and toLng must hold numeric strings.
     * The current location, section type and avatar are passed as received.
     */
    @OnClick(R.id.btnShowPlaces)
    void showPlaces(){

        Intent intent = new Intent(this, DriverPlacesActivity.class);
        if(model.getFromLat()!=null&&!model.getFromLat().isEmpty()) {
            intent.putExtra("fromLat", Double.parseDouble(model.getFromLat()));
            intent.putExtra("fromLng", Double.parseDouble(model.getFromLng()));
        }
        intent.putExtra("toLat",Double.parseDouble(model.getToLat()));
        intent.putExtra("toLng",Double.parseDouble(model.getToLng()));
        intent.putExtra("id",id);
        intent.putExtra("sectionType",model.getSectionType());
        intent.putExtra("currentLat",model.getCurrentLat());
        intent.putExtra("currentLng",model.getCurrentLng());
        intent.putExtra("avatar",model.getProviderAvatar());
        startActivity(intent);
    }

    @OnClick(R.id.tvShowChat)
    void goToChat(){
        // The chat screen receives this order's id under the key orderId.
        Intent intent=new Intent(this, OrderChatActivity.class);
        intent.putExtra("orderId",id);
        startActivity(intent);
    }
}
