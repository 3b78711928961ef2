/*
 * Covers the Orders tab, order details, price offers, the order chat and driver tracking. Each
 * order is built through the app's own Repository calls plus the backend's provider helpers, then
 * the screens are opened under Robolectric. order(status, provider) walks a new order up to the
 * wanted status, while newOrder chooses where the order is placed. Small helpers start screens and
 * wait until they have loaded. Every wait goes through Device.idleUntil. The started helper reads
 * the next started screen's intent and checks its class. setUp resets the backend, switches the
 * texts to English and logs in before every test.
 */
package com.garvavia.nagezuser.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.Ui;
import com.garvavia.nagezuser.core.Events.EventOffer;
import com.garvavia.nagezuser.core.Events.EventPopUp;
import com.garvavia.nagezuser.core.NaviViewModel;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.core.models.OffersModel;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.main.orders.TabWithPagerAdapter;
import com.garvavia.nagezuser.features.offerDetails.OfferDetailsActivity;
import com.garvavia.nagezuser.features.offersPrice.OffersPriceActivity;
import com.garvavia.nagezuser.features.orderDetails.OrderDetailsActivity;
import com.garvavia.nagezuser.features.rateService.RateServiceActivity;
import com.garvavia.nagezuser.features.tracking.TrackingActivity;
import com.garvavia.nagezuser.featuresV2.orderChat.OrderChatActivity;
import com.garvavia.nagezuser.featuresV2.waitingOfferConfirm.WaitOfferConfirmActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.huawei.hms.maps.SupportMapFragment;
import com.huawei.hms.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static com.garvavia.nagezuser.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 18, 19, 20 and the tracking of 25: my orders in three tabs, an order's details and
 * cancelling a new one, its price offers through to the chat, tracking the driver; then the rules
 * they rest on. Orders reach their states as the user, the providers' side of the stand-in and the
 * other screens take them there.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Indices into the offers list that getOffers returns once providersOffer has run; the tests
     * read two offers there, one for each provider.
     */
    private static final int PROVIDER_A = 0, PROVIDER_B = 1;

    @Before
    public void setUp() {
        TestApp.backend().reset();
        // English is chosen so that the screens show the English strings asserted below.
        App.getPrefManger().setSettingLanguage("en");
        Device.logIn("0500000001", "123456");
    }

    /** Job 18: the new, running and finished pages, pull to refresh, and where a row opens. */
    @Test
    public void ordersTabListsMyOrdersByStateAndOpensThem() throws IOException {
        // Orders are made oldest first, and each page lists the newest first. So fresh is row 0
        // until another is added, and then it moves to row 1.
        int finished = order(5, PROVIDER_A);
        int running = order(3, PROVIDER_A);
        int fresh = order(1, PROVIDER_A);
        // The targetTab extra of 1 makes the main screen open on the Orders tab, which the
        // selected bottom item confirms.
        MainActivity main = Device.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("targetTab", 1));
        ViewPager pages = main.findViewById(R.id.vpContent);
        assertEquals(R.id.ordersFragment, ((BottomNavigationView) main.findViewById(R.id.bottomNav)).getSelectedItemId());
        // Page 0 holds new orders, page 1 running ones and page 2 finished ones; each has a single
        // row at this point.
        RecyclerView newOrders = rows(pages, 0, 1);
        assertTrue(rowTexts(newOrders, 0).contains("Order no. : " + fresh));

        int another = order(1, PROVIDER_A);
        // pull calls the page's refresh listener directly, so the list reloads and picks up the
        // order made after the screen opened.
        pull(page(pages, 0));
        Device.idleUntil(() -> rows(pages, 0, 2).getAdapter().getItemCount() == 2);
        assertTrue(rowTexts(rows(pages, 0, 2), 0).contains("Order no. : " + another));
        assertEquals(fresh, opened(rows(pages, 0, 2), 1, OrderDetailsActivity.class).getIntExtra("id", 0));

        pages.setCurrentItem(1);
        // A running order's row opens the order chat rather than the details, and it passes the id
        // under "orderId".
        Intent chat = opened(rows(pages, 1, 1), 0, OrderChatActivity.class);
        assertEquals(running, chat.getIntExtra("orderId", 0));

        pages.setCurrentItem(2);
        // A finished order's row opens the details and passes both the id and status 5 in the
        // extras.
        Intent details = opened(rows(pages, 2, 1), 0, OrderDetailsActivity.class);
        assertEquals(finished, details.getIntExtra("id", 0));
        assertEquals(5, details.getIntExtra("status", 0));
    }

    /** Job 19: a new order's details from the Orders tab, then the user cancels it. */
    @Test
    public void newOrderDetailsThenTheUserCancelsIt() throws IOException {
        order(1, PROVIDER_A);
        MainActivity main = Device.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("targetTab", 1));
        // Tapping the new order's row opens its details, which show the note sent by newOrder and
        // no offers yet.
        rows(main.findViewById(R.id.vpContent), 0, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = Device.follow();
        Device.idleUntil(() -> Device.shows(details, "No offers yet"));
        assertTrue(Device.shows(details, "Supermarkets"));
        assertTrue(Device.shows(details, "Waiting for offers"));
        assertTrue(Device.shows(details, "Two bottles of water"));

        // Delete asks for confirmation first. OK cancels the order at the server, returns to
        // MainActivity and leaves the backend with no orders.
        tap(details, R.id.ivDelete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString().contains("Cancel this order?"));
        tap(confirm.findViewById(R.id.btnOk));
        assertTrue(Device.follow() instanceof MainActivity);
        assertTrue(TestApp.backend().orders().isEmpty());
    }

    /** Job 20: offers come in live, one is read and accepted, its provider confirms, the chat opens. */
    @Test
    public void offersComeLiveThenAcceptedOneIsConfirmedAndTheChatOpens() throws IOException {
        int id = order(1, PROVIDER_A);
        Activity details = details(id, 1);
        tap(details, R.id.viewOffersPrice);
        // Tapping the offers view only records an intent. The offers screen is therefore built
        // from that intent with a controller the test keeps, so it can destroy the screen later.
        ActivityController<OffersPriceActivity> screen = Robolectric.buildActivity(OffersPriceActivity.class,
                started(OffersPriceActivity.class)).setup();
        Activity offers = screen.get();
        Device.idleUntil(() -> Device.shows(offers, "the order is cancelled if none comes within 30 minutes"));
        // The offers arrive live, so the providers offer only once the screen listens on this
        // order. providersOffer then reports 2 offers.
        Device.idleUntil(() -> TestApp.backend().orderListeners(id) > 0);

        assertEquals(2, TestApp.backend().providersOffer(id));
        RecyclerView list = offers.findViewById(R.id.rvOffersPrice);
        // Waiting for the holder at position 1 means both providers' rows are bound before their
        // names are checked.
        Device.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertTrue(Device.shows(offers, "Choose an offer"));
        assertTrue(Device.shows(offers, "خالد العتيبي"));
        assertTrue(Device.shows(offers, "ماجد الحربي"));

        // Row 0 is PROVIDER_A's offer. It shows the price and message that provider sent, and
        // accepting it leads to the waiting screen.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Activity offer = Device.follow();
        Device.idleUntil(() -> Device.shows(offer, "خالد العتيبي"));
        assertTrue(Device.shows(offer, "20.0 SAR"));
        assertTrue(Device.shows(offer, "I can start right away."));
        tap(offer, R.id.btnAccept);

        Activity waiting = Device.follow();
        assertTrue(waiting instanceof WaitOfferConfirmActivity);
        assertTrue(Device.shows(waiting, "خالد العتيبي"));
        // The chat button stays hidden until the provider confirms. That confirmation follows
        // providerAnswers, after which the waiting screen shows the confirmed text.
        assertFalse(waiting.findViewById(R.id.btnStartChat).isShown());
        assertEquals(1, TestApp.backend().providerAnswers(id));
        Device.idleUntil(() -> Device.shows(waiting, "The provider confirmed your order"));
        tap(waiting, R.id.btnStartChat);
        Activity chat = Device.follow();
        assertTrue(chat instanceof OrderChatActivity);
        Device.idleUntil(() -> Device.shows(chat, "خالد العتيبي"));

        // The cleared task destroys the offers screen after the chat joined its room: the chat still talks.
        Device.idleUntil(() -> TestApp.backend().chatListeners(id) == 1);
        // The offers screen goes through pause, stop and destroy in that order, as its lifecycle
        // runs when the task is cleared.
        screen.pause().stop().destroy();
        Ui.type(chat, R.id.etChatText, "Is it on the way?");
        tap(chat, R.id.ivSend);
        Device.idleUntil(() -> Device.shows(chat, "Is it on the way?"));
        // The provider's reply is a JSON object with a type and a message, and the backend pushes
        // it into this order's chat.
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "text");
        answer.addProperty("message", "Yes, ten minutes");
        TestApp.backend().providerSays(id, answer);
        Device.idleUntil(() -> Device.shows(chat, "Yes, ten minutes"));
    }

    /** Job 25's tracking: a running order's driver, followed on the map as his positions come. */
    @Test
    public void trackingFollowsTheDriver() throws IOException {
        int id = order(3, PROVIDER_A);
        Activity details = details(id, 3);
        tap(details, R.id.btnTrack);
        Activity tracking = Device.follow();
        assertTrue(tracking instanceof TrackingActivity);
        // Each position is written under tracking/<id> in the Firebase database. The loop waits
        // until the map camera's target equals that point, so the second point checks that the
        // camera moves on from the first.
        for (double[] at : new double[][]{{24.7200, 46.6700}, {24.7150, 46.6750}}) {
            Map<String, Double> position = new HashMap<>();
            position.put("latitude", at[0]);
            position.put("longitude", at[1]);
            FirebaseDatabase.getInstance().getReference("tracking").child(String.valueOf(id)).setValue(position);
            // The exact double comparison expects the camera target to come from the very values
            // written, with no rounding.
            Device.idleUntil(() -> at[0] == camera(tracking).latitude && at[1] == camera(tracking).longitude);
        }
    }

    /**
     * Each status's row and details: the offers count or the price, the state's text, and which
     * actions each state offers (cancel only while new); arrival confirmed leads to the rating;
     * a pushed offer opens that offer.
     */
    @Test
    public void eachStatusShowsItsRowAndOnlyItsActions() throws IOException {
        // The array is indexed by status, 1 to 6, so slot 0 stays unused. The order of creation
        // sets each row's place: within a page the later order is listed first.
        int[] ids = new int[7];
        ids[5] = order(5, PROVIDER_A);
        ids[6] = order(6, PROVIDER_A);
        ids[3] = order(3, PROVIDER_A);
        // Only status 4 uses PROVIDER_B. The checks below expect its price of 27 SAR with 3.52
        // VAT, against 20 SAR with 2.61 VAT for the others.
        ids[4] = order(4, PROVIDER_B);
        ids[1] = order(1, PROVIDER_A);
        ids[2] = order(2, PROVIDER_A);
        // Order 1 only shows "2 Price offers" once the providers have offered. Status 2's row
        // hides the count and icon altogether.
        TestApp.backend().providersOffer(ids[1]);
        MainActivity main = Device.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("targetTab", 1));
        ViewPager pages = main.findViewById(R.id.vpContent);
        String[][] expected = {{"Waiting for offers", "2 Price offers"}, {"Waiting for the provider to confirm", null},
                {"On the way", "20 SAR"}, {"Arrived, confirm its arrival", "27 SAR"}, {"Delivered on 20", "20 SAR"}, {"Withdrawn", "20 SAR"}};
        for (int status = 1; status <= 6; status++) {
            // Statuses 1 and 2 sit on page 0, 3 and 4 on page 1, and 5 and 6 on page 2. The row is
            // status % 2: for example, status 3 is row 1 of page 1, and status 4 is row 0 because
            // it was made after 3.
            int page = (status - 1) / 2;
            pages.setCurrentItem(page);
            View row = rows(pages, page, 2).findViewHolderForAdapterPosition(status % 2).itemView;
            TextView state = row.findViewById(R.id.tvStatus);
            assertTrue(state.getText() + "", state.getText().toString().startsWith(expected[status - 1][0]));
            // Only the withdrawn status, 6, is drawn in red.
            assertEquals(status == 6, state.getCurrentTextColor() == Color.RED);
            if (expected[status - 1][1] == null) {
                assertEquals(View.INVISIBLE, row.findViewById(R.id.tvOfferCount).getVisibility());
                assertEquals(View.INVISIBLE, row.findViewById(R.id.ivOfferIcon).getVisibility());
            } else {
                assertEquals(expected[status - 1][1], ((TextView) row.findViewById(R.id.tvOfferCount)).getText().toString());
            }
        }

        for (int status = 1; status <= 6; status++) {
            Activity details = details(ids[status], status);
            // Delete and the offers view appear only for statuses 1 and 2, tracking only for 3,
            // and confirm arrival only for 4. Rating and the chat link appear from 5 on, and the
            // price line with VAT from 3 on.
            assertEquals(status <= 2, details.findViewById(R.id.ivDelete).isShown());
            assertEquals(status <= 2, details.findViewById(R.id.viewOffersPrice).isShown());
            assertEquals(status == 3, details.findViewById(R.id.btnTrack).isShown());
            assertEquals(status == 4, details.findViewById(R.id.btnConfirmArrive).isShown());
            assertEquals(status >= 5, details.findViewById(R.id.btnRate).isShown());
            assertEquals(status >= 5, details.findViewById(R.id.tvShowChat).isShown());
            assertEquals(status >= 3, Device.shows(details, status == 4 ? "27.00 SAR ( including VAT 3.52 SAR )" : "20.00 SAR ( including VAT 2.61 SAR )"));
            if (status == 4) {
                // Confirming arrival on status 4 starts the rating screen and moves that order to
                // status 5 at the server.
                tap(details, R.id.btnConfirmArrive);
                started(RateServiceActivity.class);
                assertEquals(5, TestApp.backend().orders().stream().filter(o -> o.get("id").getAsInt() == ids[4]).findFirst().get().get("status").getAsInt());
            }
            if (status == 1) {
                // Posting an EventOffer for order 1 while its details are open brings up an offer
                // dialog. The dialog shows the 4.5 passed in as its rating, and its button opens
                // offer 77 for this order.
                EventBus.getDefault().post(new EventOffer("77", "25", "Provider", "4.5", "", String.valueOf(ids[1]), "3", "1", "", "101"));
                Device.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                assertEquals(4.5f, ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.srbRates)).getRating(), 0f);
                tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnShowOffer));
                Intent offer = started(OfferDetailsActivity.class);
                assertEquals(77, offer.getIntExtra("offerId", 0));
                assertEquals(ids[1], offer.getIntExtra("orderId", 0));
            }
        }
    }

    /**
     * The countdown cancels an order that got no offer when it ends; an order that got one while
     * it ran is kept, even after the screen was left and resumed (which started no second one).
     */
    @Test
    public void countdownCancelsOnlyAnOrderWithoutOffers() throws IOException {
        // The countdown is set to 60 seconds, so moving the clock 61 seconds carries it past its
        // end.
        App.getPrefManger().setTimeToCancel(60);
        int lonely = newOrder(false);
        offersScreen(lonely);
        // Advancing the main looper by 61 seconds runs the offers screen's delayed work without
        // real waiting. The lonely order then gets a toast and is removed at the server.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        Device.idleUntil(() -> "The order was cancelled: no offer came".equals(ShadowToast.getTextOfLatestToast()));
        Device.idleUntil(() -> TestApp.backend().orders().isEmpty());

        int wanted = newOrder(true);
        ActivityController<OffersPriceActivity> screen = offersScreen(wanted);
        // Three requests in all are expected here: one for the lonely order's screen, one for this
        // screen's setup and one for its resume.
        screen.pause().resume();
        Device.idleUntil(() -> TestApp.backend().requests().stream().filter(r -> r.endsWith("user-order-offers")).count() == 3);
        // The resume's list is shown before any offer comes.
        Ui.requestsAfterAMoment();
        // Moving 30 seconds in keeps the countdown still running when the offers arrive. The later
        // 61 seconds would end any countdown, and one order left shows that the wanted order was
        // kept.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        Device.idleUntil(() -> TestApp.backend().orderListeners(wanted) > 0);
        TestApp.backend().providersOffer(wanted);
        Device.idleUntil(() -> Device.shows(screen.get(), "Choose an offer"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        // A condition that always holds just gives queued work a pass before the orders are
        // counted.
        Device.idleUntil(() -> true);
        assertEquals(1, TestApp.backend().orders().size());
    }

    /** A push's reload of a new order's details that a provider took since: cancelling is no longer offered. */
    @Test
    public void pushedReloadOfATakenOrderOffersNoCancel() throws IOException {
        int id = newOrder(true);
        Activity details = details(id, 1);
        assertTrue(details.findViewById(R.id.ivDelete).isShown());
        TestApp.backend().providersOffer(id);
        // The offer is accepted through Repository rather than on screen, so the open details keep
        // showing the new-order state until the push below reloads them.
        assertTrue(Repository.acceptOffer(id, Repository.getOffers(id).execute().body().getData().getData().get(PROVIDER_A).getId()).execute().isSuccessful());
        assertEquals(1, TestApp.backend().providerAnswers(id));
        // An EventPopUp carrying the confirmation is posted as a push would be. Its dialog's OK
        // reloads the details, which then show tracking and no longer offer delete.
        EventBus.getDefault().post(new EventPopUp("2", String.valueOf(id), "The provider confirmed your order", ""));
        Device.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        Device.idleUntil(() -> details.findViewById(R.id.btnTrack).isShown());
        assertFalse(details.findViewById(R.id.ivDelete).isShown());
    }

    /** A refused offer leaves the order's offers; a provider busy on another running order refuses. */
    @Test
    public void refusedOfferLeavesAndABusyProviderRefusesTheAcceptedOne() throws IOException {
        // A running order already held by PROVIDER_A is what makes that provider refuse when his
        // offer on the second order is accepted.
        order(3, PROVIDER_A);
        int id = newOrder(true);
        TestApp.backend().providersOffer(id);
        List<OffersModel> offers = Repository.getOffers(id).execute().body().getData().getData();

        // Refusing PROVIDER_B's offer closes its screen and leaves only one offer, PROVIDER_A's.
        Activity second = offerDetails(id, offers.get(PROVIDER_B).getId());
        tap(second, R.id.btnRefuse);
        Device.idleUntil(() -> "The offer was refused.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(second.isFinishing());
        assertEquals(1, Repository.getOffers(id).execute().body().getData().getData().size());

        Activity first = offerDetails(id, offers.get(PROVIDER_A).getId());
        tap(first, R.id.btnAccept);
        Activity waiting = Device.follow();
        Device.idleUntil(() -> TestApp.backend().orderListeners(id) > 0);
        // The backend reports 2 here, against 1 for a free provider. The waiting screen then shows
        // the refusal and keeps the chat button hidden.
        assertEquals(2, TestApp.backend().providerAnswers(id));
        Device.idleUntil(() -> Device.shows(waiting, "The provider refused the order"));
        assertFalse(waiting.findViewById(R.id.btnStartChat).isShown());
        // Asking for another offer closes the waiting screen and leaves the order with no offers
        // at all, since the refused one is gone too.
        tap(waiting, R.id.btnAnotherOffer);
        assertTrue(waiting.isFinishing());
        assertTrue(Repository.getOffers(id).execute().body().getData().getData().isEmpty());
    }

    /** The main screen's subTargetTab picks the Orders page, also after the tab's view was made again. */
    @Test
    public void subTargetTabPicksThePageOfTheTabsLatestView() {
        MainActivity main = Device.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("targetTab", 1).putExtra("subTargetTab", 2));
        Device.idleUntil(() -> ((ViewPager) main.findViewById(R.id.vpContent)).getCurrentItem() == 2);
        BottomNavigationView tabs = main.findViewById(R.id.bottomNav);
        // Switching to More and back to Orders makes the tab's view again. The page is therefore
        // found by id each time rather than through an earlier reference, and the NaviViewModel
        // change must move that new ViewPager.
        tabs.setSelectedItemId(R.id.moreFragment);
        Device.idleUntil(() -> true);
        tabs.setSelectedItemId(R.id.ordersFragment);
        Device.idleUntil(() -> main.findViewById(R.id.vpContent) != null);
        ViewModelProviders.of(main).get(NaviViewModel.class).changeValue(1);
        Device.idleUntil(() -> ((ViewPager) main.findViewById(R.id.vpContent)).getCurrentItem() == 1);
    }

    // The user's orders, made through the API as the app's screens make them.

    /** A delivery near the providers (Riyadh), or a purchase far from all of them. */
    private static int newOrder(boolean nearProviders) throws IOException {
        // Each field is a text/plain RequestBody, because createOrder takes a map of form parts.
        Map<String, RequestBody> parts = new HashMap<>();
        part(parts, "section_id", nearProviders ? "11" : "31");
        part(parts, "to_lat", nearProviders ? "24.70" : "18.20");
        part(parts, "to_lng", nearProviders ? "46.69" : "42.50");
        // Only the near order carries a pickup point. Both kinds share the note, the price of 20
        // and cash payment.
        if (nearProviders) {
            part(parts, "from_lat", "24.7205");
            part(parts, "from_lng", "46.6811");
        }
        part(parts, "note", "Two bottles of water");
        part(parts, "price", "20");
        part(parts, "payment_method", "cash");
        // The id of the new order is read from the response body's data, and the callers use it
        // for every later call.
        return Repository.createOrder(parts).execute().body().getData();
    }

    /**
     * A new order near the providers taken to the status: offers made, the provider's one accepted
     * (2), confirmed (3), arrived (4) and its arrival confirmed (5), or withdrawn (6).
     */
    private static int order(int status, int provider) throws IOException {
        int id = newOrder(true);
        // The steps add up: every status from 2 up first has both providers offer and then has the
        // chosen provider's offer accepted. A withdrawn order (6) is therefore one that was first
        // accepted and confirmed.
        if (status >= 2) {
            TestApp.backend().providersOffer(id);
            int offer = Repository.getOffers(id).execute().body().getData().getData().get(provider).getId();
            assertTrue(Repository.acceptOffer(id, offer).execute().isSuccessful());
        }
        if (status >= 3) {
            // Only orders at status 3 and above go through providerAnswers, which must report 1.
            // Status 2 skips it and stays waiting for the provider to confirm.
            assertEquals(1, TestApp.backend().providerAnswers(id));
        }
        if (status == 4 || status == 5) {
            TestApp.backend().providerArrives(id);
        }
        if (status == 5) {
            assertTrue(Repository.confirmOrderArrive(id).execute().isSuccessful());
        }
        if (status == 6) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("order_id", id);
            assertTrue(Repository.withDrawOrder(body).execute().isSuccessful());
        }
        return id;
    }

    private static void part(Map<String, RequestBody> parts, String name, String value) {
        // OkHttp 3's create takes the media type first and then the string content.
        parts.put(name, RequestBody.create(MediaType.parse("text/plain"), value));
    }

    // The screens.

    private static Activity details(int id, int status) {
        // The status travels with the id, as the list rows pass it. The helper waits for the
        // content view, so callers find the loaded order.
        Activity details = Device.start(OrderDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("id", id).putExtra("status", status));
        Device.idleUntil(() -> details.findViewById(R.id.viewContent).isShown());
        return details;
    }

    private static ActivityController<OffersPriceActivity> offersScreen(int id) {
        ActivityController<OffersPriceActivity> screen = Robolectric.buildActivity(OffersPriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OffersPriceActivity.class).putExtra("id", id)).setup();
        // Waiting for the countdown text means the offers screen has loaded before the test moves
        // the clock.
        Device.idleUntil(() -> Device.shows(screen.get(), "the order is cancelled if none comes"));
        return screen;
    }

    private static Activity offerDetails(int orderId, int offerId) {
        Activity offer = Device.start(OfferDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), OfferDetailsActivity.class)
                .putExtra("orderId", orderId).putExtra("offerId", offerId));
        Device.idleUntil(() -> offer.findViewById(R.id.viewContent).isShown());
        return offer;
    }

    /** The Orders tab's page root. */
    private static View page(ViewPager pages, int position) {
        // getItem gives the page's fragment, whose view stays null until it is made; rows waits
        // that out.
        return ((TabWithPagerAdapter) pages.getAdapter()).getItem(position).getView();
    }

    /** The page's list once it shows at least that many rows. */
    private static RecyclerView rows(ViewPager pages, int position, int count) {
        Device.idleUntil(() -> page(pages, position) != null);
        RecyclerView list = page(pages, position).findViewById(R.id.rvOrdersStatus);
        // Waiting for the holder at count - 1 means the last wanted row is laid out and not just
        // counted. The positions that callers read are then bound.
        Device.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count
                && list.findViewHolderForAdapterPosition(count - 1) != null);
        return list;
    }

    private static List<String> rowTexts(RecyclerView list, int position) {
        List<String> texts = new ArrayList<>();
        // The id, title, status and offer-count texts are collected in that order, so a contains
        // check can match any of them.
        for (int id : new int[]{R.id.tvId, R.id.tvTitle, R.id.tvStatus, R.id.tvOfferCount}) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the row; returns the intent of the screen it starts, which must be of that class. */
    private static Intent opened(RecyclerView list, int position, Class<? extends Activity> screen) {
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        return started(screen);
    }

    /** Waits for the app to start a screen, which must be of that class; returns its intent. */
    private static Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it read.
        Device.idleUntil(() -> (next[0] = Device.nextIntent()) != null);
        // The class name is compared, so a different screen being started first fails the test.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The user pulls the page's list down. */
    private static void pull(View page) {
        try {
            // SwipeRefreshLayout keeps its listener in a private field with no getter, so
            // reflection reads it and calls onRefresh as a pull would. A missing field becomes an
            // AssertionError, so the test fails rather than skipping the pull.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(page)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static LatLng camera(Activity tracking) {
        // getMapAsync hands over the map through a callback on the main looper. Idling the looper
        // runs that callback before the return; without the idle, the target would still be null.
        SupportMapFragment fragment = (SupportMapFragment) ((AppCompatActivity) tracking).getSupportFragmentManager().findFragmentById(R.id.mapHuawei);
        LatLng[] target = new LatLng[1];
        fragment.getMapAsync(map -> target[0] = map.getCameraPosition().target);
        shadowOf(getMainLooper()).idle();
        return target[0];
    }
}
