/*
 * Checks the Home tab of the main screen for a user who is logged in and located: the slider, the
 * section tiles, the offers, and what each one opens. home follows the launcher path from the
 * splash screen and waits for an offer row, which shows that the tab has loaded. next waits for
 * the next started intent, so each test taps a row and then compares the target screen and extras
 * of the intent the tap produced. Sections open the pick-location or delivery-places screen with
 * their section id, an offer may navigate inside the main screen, and a section with sub-sections
 * opens its own list.
 */
package com.garvavia.nagezuser.restaurants;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.garvavia.nagezuser.Device;
import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.TestApp;
import com.garvavia.nagezuser.core.Events.EventNotificationDots;
import com.garvavia.nagezuser.core.base.App;
import com.garvavia.nagezuser.features.createOrder.deliveryMode.DeliveryPlacesActivity;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.notification.NotificationActivity;
import com.garvavia.nagezuser.features.splash.SplashActivity;
import com.garvavia.nagezuser.features.subCategory.SubCategoryActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 15: the Home tab, its sections and offers, and a section's sub-sections. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void logIn() {
        Ui.logInAndLocate();
    }

    /** The launcher's way in for a logged-in user, on the Home tab once it has loaded. */
    static MainActivity home() {
        // Starting from the splash screen, not the main screen, runs the same steps a real launch
        // takes before Home is shown.
        Device.start(SplashActivity.class);
        MainActivity main = (MainActivity) Device.follow();
        // The offer row is the marker that Home has loaded; until it is found the tab's content
        // may not be bound yet.
        Device.idleUntil(() -> Ui.text(main, "Burger meals on offer") != null);
        return main;
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        // nextIntent takes the intent off the queue, so the value has to be stored on the same
        // poll that found it, or it is lost.
        Device.idleUntil(() -> (next[0] = Device.nextIntent()) != null);
        return next[0];
    }

    @Test
    public void homeShowsSliderSectionsAndOffersAndASectionOpensItsOrder() {
        MainActivity main = home();
        assertEquals(R.id.homeFragment, ((BottomNavigationView) main.findViewById(R.id.bottomNav)).getSelectedItemId());
        // The slider adapter must hold exactly two pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vpSlider)).getAdapter().getCount());
        for (String shown : new String[]{"Deliveries", "Transfers", "Buy and sell", "Restaurants", "Delivery from pharmacies"}) {
            assertNotNull(shown, Ui.text(main, shown));
        }
        Ui.tapRow(main, "Transfers");
        Intent transfer = next();
        assertEquals(PickLocationActivity.class.getName(), transfer.getComponent().getClassName());
        // Transfers carries section id 21, with both flags set.
        assertEquals(21, transfer.getIntExtra("sectionId", 0));
        assertTrue(transfer.getBooleanExtra("isFromPlace", false));
        assertTrue(transfer.getBooleanExtra("isNewOrderSteps", false));
    }

    @Test
    public void sectionsAndOffersOpenByTheirType() {
        MainActivity main = home();
        Ui.tapRow(main, "Buy and sell");
        Intent sale = next();
        assertEquals(PickLocationActivity.class.getName(), sale.getComponent().getClassName());
        // Buy and sell opens the same screen but without isFromPlace, and that extra is what tells
        // the two tiles apart.
        assertFalse(sale.hasExtra("isFromPlace"));

        Ui.tapRow(main, "Delivery from pharmacies");
        Intent delivery = next();
        assertEquals(DeliveryPlacesActivity.class.getName(), delivery.getComponent().getClassName());
        assertEquals(12, delivery.getIntExtra("sectionId", 0));
        // The pharmacy tile opens delivery places with searchType "pharmacy"; the sub-section
        // route in the last test reaches the same section 12 with sectionType "delivery" instead.
        assertEquals("pharmacy", delivery.getStringExtra("searchType"));

        // An offer that redirects nowhere opens nothing.
        Ui.tapRow(main, "Welcome to the app");
        Device.idleUntil(() -> true);
        // After a tap on the offer without a redirect, no screen is queued.
        assertNull(Device.nextIntent());

        Ui.tapRow(main, "Burger meals on offer");
        Device.idleUntil(() -> true);
        // This offer starts no activity; it moves the main screen's nav host to the restaurant
        // destination.
        assertEquals(R.id.restaurantFragment,
                Navigation.findNavController(main, R.id.navHostFragment).getCurrentDestination().getId());
    }

    @Test
    public void theBellShowsTheDotAndOpensTheNotifications() {
        MainActivity main = home();
        assertFalse(main.findViewById(R.id.viewBudget).isShown());
        // The event is posted from the test thread and asserted at once, so the dot must be shown
        // during the post call itself.
        EventBus.getDefault().post(new EventNotificationDots());
        assertTrue(main.findViewById(R.id.viewBudget).isShown());
        main.findViewById(R.id.viewNotification).performClick();
        assertEquals(NotificationActivity.class.getName(), next().getComponent().getClassName());
        // Opening the notifications also hides the dot.
        assertFalse(main.findViewById(R.id.viewBudget).isShown());
    }

    @Test
    public void aSectionWithSubSectionsListsThemAndEachOpensItsOrder() {
        MainActivity main = home();
        Ui.tapRow(main, "Deliveries");
        // Deliveries has sub-sections, so it opens a list screen rather than an order screen.
        Activity subSections = Device.follow();
        assertTrue(subSections instanceof SubCategoryActivity);
        Device.idleUntil(() -> Ui.text(subSections, "Pharmacies") != null);
        // Besides its sub-sections, the list also shows the parent section's name.
        assertNotNull(Ui.text(subSections, "Deliveries"));
        assertNotNull(Ui.text(subSections, "Supermarkets"));
        Ui.tapRow(subSections, "Pharmacies");
        Intent delivery = next();
        assertEquals(DeliveryPlacesActivity.class.getName(), delivery.getComponent().getClassName());
        assertEquals(12, delivery.getIntExtra("sectionId", 0));
        assertEquals("delivery", delivery.getStringExtra("sectionType"));
    }
}
