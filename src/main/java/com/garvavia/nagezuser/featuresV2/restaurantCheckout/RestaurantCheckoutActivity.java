/*
 * Checkout screen that lists the cart, shows its total and passes the order details on to the
 * create-order screen. onCreate reads branch, restaurant, place, start coordinates and section
 * from the launching intent and builds a CartController. setUpView then fills the list and the
 * total before actions wires the buttons. Count changes from the row adapter come back through
 * OnCheckoutChanges, are applied to the cart controller, and each one recomputes the shown total.
 */
package com.garvavia.nagezuser.featuresV2.restaurantCheckout;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.featuresV2.cart.CartController;
import com.garvavia.nagezuser.featuresV2.cart.MealCartModel;
import com.garvavia.nagezuser.featuresV2.restaurantCreateOrder.RestaurantCreateOrderActivity;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class RestaurantCheckoutActivity extends BaseActivity implements CheckoutAdapter.OnCheckoutChanges {
    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.rvCheckout)
    RecyclerView rvCheckout;
    @BindView(R.id.tvSubTotal)
    TextView tvSubTotal;

    @BindView(R.id.tvTax)
    TextView tvTax;


    @BindView(R.id.tvTotalOne)
    TextView tvTotalOne;

    @BindView(R.id.tvTotalTwo)
    TextView tvTotalTwo;


    CartController cartController;
    /**
     * Stays -1 when the launching intent has no branchId extra.
     */
    private int branchId = -1;
    private String restaurantName = "";
    private int placeId;
    private double fromLat;
    private double fromLng;
    private int sectionId;
    private String sectionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //get current branch selection from intent
        branchId = getIntent().getIntExtra("branchId",-1);
        // getStringExtra returns null when the extra is absent, replacing the empty default.
        restaurantName = getIntent().getStringExtra("restaurantName");
        placeId = getIntent().getIntExtra("placeId",-1);
        // Missing coordinates fall back to 0.
        fromLat = getIntent().getDoubleExtra("fromLat",0);
        fromLng = getIntent().getDoubleExtra("fromLng",0);
        sectionId = getIntent().getIntExtra("sectionId",-1);
        sectionType = getIntent().getStringExtra("sectionType");
         //init cart controller
        cartController = new CartController(this);
        // call in initial state
        setUpView();
        actions();

        
    }


    private void actions() {
        // Adding an item and the back arrow both return to the previous screen.
        findViewById(R.id.tvAddNewItem).setOnClickListener(v->{
            onBackPressed();
        });
        findViewById(R.id.ivBack).setOnClickListener(v->{
            onBackPressed();
        });

        findViewById(R.id.btnCheckOut).setOnClickListener(
                v -> {
                    // A zero total counts as an empty cart: a toast is shown and no order screen
                    // opens.
                    if(cartController.getTotalPriceInCart() == 0 ){
                        Toasty.success(this, R.string.cart_empty,Toast.LENGTH_SHORT,true).show();
                    }
                    else{
                        // All seven values read in onCreate are passed on unchanged under the same
                        // keys.
                        Intent intent = new Intent(RestaurantCheckoutActivity.this, RestaurantCreateOrderActivity.class);
                        intent.putExtra("branchId", branchId);
                        intent.putExtra("restaurantName", restaurantName);
                        intent.putExtra("placeId", placeId);
                        intent.putExtra("fromLat", fromLat);
                        intent.putExtra("fromLng", fromLng);
                        intent.putExtra("sectionId", sectionId);
                        intent.putExtra("sectionType", sectionType);
                        startActivity(intent);
                    }
                }
        );
    }

    private void setUpView() {
        List<MealCartModel> list = cartController.getCartList();
        tvRestaurantName.setText(restaurantName);
        rvCheckout.setLayoutManager(new LinearLayoutManager(this));
        // The activity is the adapter's callback, so row taps land in onProductCountChanges and
        // onProductCountRemoved.
        CheckoutAdapter checkoutAdapter= new CheckoutAdapter(list,this);
        rvCheckout.setAdapter(checkoutAdapter);
        changeCalculation();
    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_restaurant_checkout;
    }

    @Override
    public void onProductCountChanges(int index, int count) {
        // index is the adapter position of the tapped row, used directly as the cart index.
        cartController.changeProductCount(index,count);
        changeCalculation();

    }

    @Override
    public void onProductCountRemoved(int index) {
        cartController.removeProduct(index);
        changeCalculation();

    }

    /**
     * Only tvTotalTwo is written; the float is turned into text by concatenation, so 25.5 shows as
     * "25.5".
     */
    private void changeCalculation() {

        float totalCost = cartController.getTotalPriceInCart();
        tvTotalTwo.setText(totalCost + "");

    }
}
