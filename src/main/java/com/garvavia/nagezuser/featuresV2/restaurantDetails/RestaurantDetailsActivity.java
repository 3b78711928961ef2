/*
 * Shows one restaurant branch: header details, a horizontal strip of categories, a vertical list
 * of meal sections, and a cart total bar that opens checkout. onCreate reads the launch extras,
 * starts loading the branch details and wires the back and total buttons. The response is applied
 * on the UI thread by updateUi, which builds both lists and links them so that scrolling the meals
 * moves the category highlight and tapping a category scrolls the meals. A tapped meal opens the
 * meal detail screen for a result, and an OK result stores the loaded restaurant in the cart.
 * onResume refreshes the cart total every time the screen comes back.
 */
package com.garvavia.nagezuser.featuresV2.restaurantDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.MealsModel;
import com.garvavia.nagezuser.core.models.RestaurantCategory;
import com.garvavia.nagezuser.core.models.RestaurantCategoryMeals;
import com.garvavia.nagezuser.core.models.RestaurantDetailsModel;
import com.garvavia.nagezuser.core.models.RestaurantModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.featuresV2.cart.CartController;
import com.garvavia.nagezuser.featuresV2.restaurantCheckout.RestaurantCheckoutActivity;
import com.garvavia.nagezuser.featuresV2.restaurantMealDetails.RestaurantMealDetailsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RestaurantDetailsActivity extends BaseActivity implements RestaurantCategoryMealsAdapter.OnMealClicked {

    @BindView(R.id.ivBranchImage)
    ImageView ivBranchImage;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantName;
    @BindView(R.id.tvRestaurantType)
    TextView tvRestaurantType;
    @BindView(R.id.ivBgImage)
    ImageView ivBgImage;
    @BindView(R.id.viewAllTypes)
    View viewAllTypes;
    @BindView(R.id.tvRestaurantDistance)
    TextView tvRestaurantDistance;
    @BindView(R.id.tvRating)
    TextView tvRating;
    @BindView(R.id.rvRestaurantCategories)
    RecyclerView rvRestaurantCategories;
    @BindView(R.id.rvMeals)
    RecyclerView rvMeals;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.viewOk)
    View viewOk;

    /**
     * -1 marks a branch id that was not supplied; onCreate overwrites it with the extra, which
     * also defaults to -1.
     */
    private int branchId = -1;
    private int placeId;
    private double fromLat, fromLng;
    private int sectionId;
    private double distance;
    private String sectionType;
    private String restaurantName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If an extra is missing, the int ids fall back to -1, the coordinates and distance to 0,
        // and sectionType to null.
        branchId = getIntent().getIntExtra("branchId", -1);
        placeId = getIntent().getIntExtra("placeId", -1);
        fromLat = getIntent().getDoubleExtra("fromLat", 0);
        fromLng = getIntent().getDoubleExtra("fromLng", 0);
        sectionId = getIntent().getIntExtra("sectionId", -1);
        distance = getIntent().getDoubleExtra("distance", 0);
        sectionType = getIntent().getStringExtra("sectionType");
        // launching runs after the extras are read because it requests details for branchId.
        launching();
        actions();

        // The controller is created after actions() because those listeners only read it when
        // clicked. onResume, which reads it right away, runs after onCreate has finished.
        cartController = new CartController(this);
    }

    CartController cartController;

    @Override
    protected void onResume() {
        super.onResume();
        // The total is read from the cart on every resume, so the bar reflects changes made on
        // other screens. A total of 0 hides the bar. A total of 42.5 shows the bar with the text
        // "42.5".
        float totalPrice = cartController.getTotalPriceInCart();
        if (totalPrice == 0)
            viewOk.setVisibility(View.GONE);
        else {
            viewOk.setVisibility(View.VISIBLE);
            tvTotalPrice.setText(totalPrice + "");
        }
    }

    private void actions() {
        // The back button is looked up directly by id instead of through a bound field.
        findViewById(R.id.ivBack).setOnClickListener(view -> {
            onBackPressed();
        });


        viewOk.setOnClickListener(view -> {
            // The branch id and restaurant name sent to checkout come from the cart, not from this
            // screen. placeId, the coordinates and the section values come from this screen's own
            // intent.
            RestaurantModel model = cartController.getRestaurant();
            Intent intent = new Intent(this, RestaurantCheckoutActivity.class);
            intent.putExtra("branchId", cartController.getBranchId());
            intent.putExtra("restaurantName", model.getPlaceName());
            intent.putExtra("placeId", placeId);
            intent.putExtra("fromLat", fromLat);
            intent.putExtra("fromLng", fromLng);
            intent.putExtra("sectionId", sectionId);
            intent.putExtra("sectionType", sectionType);

            startActivity(intent);
        });
    }

    private void launching() {
        // The loading state is shown before the request starts. Each outcome below switches to
        // either the content view or the error view.
        Common.controlViews(this, Status.Views.loading);
        Repository.getRestaurantDetails(branchId).enqueue(new ServerHandler.MyCallback<ServerResponse<RestaurantDetailsModel>>() {
            @Override
            public void success(Response<ServerResponse<RestaurantDetailsModel>> response) {
                // UI changes are posted through runOnUiThread so they run on the main thread,
                // whatever thread calls the handler.
                runOnUiThread(() -> {
                    Common.controlViews(RestaurantDetailsActivity.this, Status.Views.view);
                    updateUi(response.body().getData());
                });

            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    // An unauthenticated response goes to Common.unAuthorize instead of the error
                    // view.
                    Common.unAuthorize(RestaurantDetailsActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    // Client, server, network and unexpected failures all end in the same error
                    // view.
                    Common.controlViews(RestaurantDetailsActivity.this, Status.Views.error);
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    Common.controlViews(RestaurantDetailsActivity.this, Status.Views.error);
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    Common.controlViews(RestaurantDetailsActivity.this, Status.Views.error);
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    Common.controlViews(RestaurantDetailsActivity.this, Status.Views.error);
                });
            }
        });
    }


    /**
     * This holds the restaurant from the last successful load so onActivityResult can save it to
     * the cart. It stays null until details arrive.
     */
    private RestaurantModel restaurantDetails;

    private void updateUi(RestaurantDetailsModel model) {
        restaurantDetails = model.getPlace();
        PicassoClass.setImage(model.getPlace().getPlaceLogo(), ivBranchImage);
        tvStatus.setText(model.getPlace().getPlaceStatus());
        tvStatus.setVisibility(View.VISIBLE);
        tvRestaurantName.setText(model.getPlace().getPlaceName());
        restaurantName = model.getPlace().getPlaceName();
        tvRestaurantType.setText(model.getPlace().getTypes());
        PicassoClass.setImage(model.getPlace().getStaticLogo(), ivBgImage);
        // The types view is hidden when the types text is null or empty.
        if (model.getPlace().getTypes() == null || model.getPlace().getTypes().isEmpty())
            viewAllTypes.setVisibility(View.GONE);
        else
            viewAllTypes.setVisibility(View.VISIBLE);

        // The distance comes from the launch intent, not from the server. For example, 3.2 is
        // shown as "3.2 " followed by the km string.
        tvRestaurantDistance.setText(distance + " " + getString(R.string.km));
        tvRating.setText(String.valueOf(model.getPlace().getPlaceRate()));

        rvRestaurantCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<RestaurantCategory> list = new ArrayList<>();
        // The chips are built from the same category list, in the same order, as the meal
        // sections. Chip i therefore matches section i, and both scroll links below depend on
        // that.
        for (RestaurantCategoryMeals meal : model.getCategories()) list.add(new RestaurantCategory(meal.getId(), meal.getName()));
        RestaurantCategoryAdapter restaurantCategoryAdapter = new RestaurantCategoryAdapter(list, new RestaurantCategoryAdapter.OnCategoryClicked() {
            @Override
            public void onCategoryClicked(RestaurantCategory category, int position) {
                // Tapping a chip scrolls the meal list to the section at the same index.
                rvMeals.smoothScrollToPosition(position);
            }
        });
        rvRestaurantCategories.setAdapter(restaurantCategoryAdapter);


        LinearLayoutManager mealLayoutManger = new LinearLayoutManager(this);
        rvMeals.setLayoutManager(mealLayoutManger);
        // The activity itself handles meal taps from every nested meal list.
        RestaurantCategoryMealsAdapter adapter = new RestaurantCategoryMealsAdapter(model.getCategories(), this);
        rvMeals.setAdapter(adapter);
        rvMeals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On each scroll step, the first visible section becomes the active chip. For
                // example, once section 3 reaches the top, chip 3 is scrolled into view and
                // highlighted. During a scroll started by a chip tap, this also moves the
                // highlight through each section passed on the way.
                int position = mealLayoutManger.findFirstVisibleItemPosition();
                rvRestaurantCategories.smoothScrollToPosition(position);
                restaurantCategoryAdapter.setActivePosition(position);
            }
        });

    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_restaurant_details;
    }

    @Override
    public void onMealClicked(MealsModel meal) {
        Intent intent = new Intent(this, RestaurantMealDetailsActivity.class);
        intent.putExtra("branchId", branchId);
        intent.putExtra("mealId", meal.getId());
        intent.putExtra("mealImage", meal.getImage());
        // Request code 2320 is what onActivityResult checks to recognise the reply from the meal
        // screen.
        startActivityForResult(intent, 2320);
        // The meal screen slides up on entry while this screen stays still.
        overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the meal request saves the loaded restaurant into the cart.
        // Other codes and cancelled results leave the cart untouched here.
        if (requestCode == 2320 && resultCode == RESULT_OK) {
            cartController.saveRestaurantDetail(restaurantDetails);
        }
    }
}
