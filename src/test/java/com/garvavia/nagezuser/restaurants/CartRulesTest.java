/*
 * Checks CartController's rules with no screen: a cart holds lines from one branch only, its total
 * follows the line prices and counts, and emptying it frees it for any branch.
 */
package com.garvavia.nagezuser.restaurants;

import com.garvavia.nagezuser.featuresV2.cart.CartController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    @Test
    public void oneBranchPerCartAndItsTotal() {
        CartController cart = Ui.cart(1, "Burger House", "24.72", "46.68",
                Ui.line(101, "Classic burger", 22, 2, 1003, 3f), Ui.line(105, "Orange juice", 7.5f, 1));
        // 57.5 equals (22 + 3) × 2 + 7.5, worked from the two lines' values.
        assertEquals(57.5f, cart.getTotalPriceInCart(), 0.001f);

        // A line from branch 2 is refused with false, and the cart keeps its branch and lines as
        // they were.
        assertFalse(cart.addProductToList(Ui.line(201, "Chicken shawarma", 12, 1), 2));
        assertEquals(2, cart.getCartList().size());
        assertEquals(1, cart.getBranchId());

        // The clearing variant empties the cart first, so the cart binds to branch 2 and loses its
        // restaurant.
        cart.addProductToListWithClearFirst(Ui.line(201, "Chicken shawarma", 12, 1), 2);
        assertEquals(1, cart.getCartList().size());
        assertEquals(2, cart.getBranchId());
        assertNull(cart.getRestaurant());
        assertEquals(12f, cart.getTotalPriceInCart(), 0.001f);
    }

    @Test
    public void countChangesAndRemovals() {
        CartController cart = Ui.cart(1, "Burger House", "24.72", "46.68",
                Ui.line(101, "Classic burger", 22, 1), Ui.line(106, "Water", 2, 1));
        cart.changeProductCount(1, 3);
        // The burger's 22 plus the water's 2 × 3 gives 28.
        assertEquals(28f, cart.getTotalPriceInCart(), 0.001f);

        cart.removeProduct(0);
        // Index 0 is the burger, so the water alone remains at 2 × 3 = 6.
        assertEquals(6f, cart.getTotalPriceInCart(), 0.001f);
        assertEquals(1, cart.getBranchId());

        // The last line gone, the cart is bound to no branch: another one's meal goes in as is.
        cart.removeProduct(0);
        assertEquals(-1, cart.getBranchId());
        assertTrue(cart.addProductToList(Ui.line(201, "Chicken shawarma", 12, 1), 2));
    }
}
