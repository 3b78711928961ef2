/*
 * Shows one meal from a branch, lets the user pick attribute options and a quantity, and adds the
 * result to the cart. onCreate reads the ids and an optional image from the intent, and launching
 * fetches the meal details. On success, updateUi fills the labels, keeps categories that have
 * attributes, and wires the quantity buttons, the options list and the confirm button. Prices are
 * computed on demand from the selected flags, which the nested adapters toggle in place on the
 * attribute models.
 */
package com.garvavia.nagezuser.featuresV2.restaurantMealDetails;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.dialogs.AppDialogs;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.PicassoClass;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.AttributeModel;
import com.garvavia.nagezuser.core.models.AttributesCategoryModel;
import com.garvavia.nagezuser.core.models.MealsDetailsModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.featuresV2.cart.CartController;
import com.garvavia.nagezuser.featuresV2.cart.MealCartModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RestaurantMealDetailsActivity extends BaseActivity {


    @BindView(R.id.rvOptions)
    RecyclerView rvOptions;
    @BindView(R.id.viewOk)
    View viewOk;

    private int mealId;
    private String mealImage;

    @BindView(R.id.tvMealName)
    TextView tvMealName;
    @BindView(R.id.tvMealDesc)
    TextView tvMealDesc;
    @BindView(R.id.tvMealPrice)
    TextView tvMealPrice;
    @BindView(R.id.ivMealImage)
    ImageView ivMealImage;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.ivMinus)
    ImageView ivMinus;
    @BindView(R.id.ivPlus)
    ImageView ivPlus;
    @BindView(R.id.tvMealCount)
    TextView tvMealCount;
    @BindView(R.id.etNote)
    EditText etNote;

    /**
     * Quantity of the meal, starting at 1.
     */
    private int count = 1;
    protected MealsDetailsModel model;
    /**
     * The same list instance is handed to the options adapter and read by the price and confirm
     * code, so selections made through the adapter are seen here.
     */
    List<AttributesCategoryModel> attributeList = new ArrayList<>();
    int branchId;

    CartController cartController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both ids default to -1 when the intent lacks them, and that value is passed to the
        // request unchanged.
        branchId = getIntent().getIntExtra("branchId", -1);
        mealId = getIntent().getIntExtra("mealId", -1);
        mealImage = getIntent().getStringExtra("mealImage");
        launching();
        actions();
        // Created after launching has started the request, and used only from the confirm button's
        // handlers.
        cartController = new CartController(this);
    }

    private void launching() {
        // The image from the intent is shown at once, before the details arrive, but only when it
        // is non-null and non-empty.
        if (mealImage != null && !mealImage.isEmpty()) {
            PicassoClass.setImage(mealImage, ivMealImage);
        }
        Common.controlViews(RestaurantMealDetailsActivity.this, Status.Views.loading);
        Repository.getMealDetails(branchId, mealId).enqueue(new ServerHandler.MyCallback<ServerResponse<MealsDetailsModel>>() {
            @Override
            public void success(Response<ServerResponse<MealsDetailsModel>> response) {
                // Views are touched only inside runOnUiThread, here and in every other branch.
                RestaurantMealDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.controlViews(RestaurantMealDetailsActivity.this, Status.Views.view);
                        updateUi(response.body().getData());
                    }
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                // An unauthenticated reply goes to the shared handler instead of the error view.
                // Client, server, network and unexpected errors all show the error view.
                RestaurantMealDetailsActivity.this.runOnUiThread(
                        () -> Common.unAuthorize(RestaurantMealDetailsActivity.this)
                );
            }

            @Override
            public void clientError(Response<?> response) {
                RestaurantMealDetailsActivity.this.runOnUiThread(
                        () -> Common.controlViews(RestaurantMealDetailsActivity.this, Status.Views.error)
                );
            }

            @Override
            public void serverError(Response<?> response) {
                RestaurantMealDetailsActivity.this.runOnUiThread(
                        () -> Common.controlViews(RestaurantMealDetailsActivity.this, Status.Views.error)
                );
            }

            @Override
            public void networkError(IOException e) {
                RestaurantMealDetailsActivity.this.runOnUiThread(
                        () -> Common.controlViews(RestaurantMealDetailsActivity.this, Status.Views.error)
                );
            }

            @Override
            public void unexpectedError(Throwable t) {
                RestaurantMealDetailsActivity.this.runOnUiThread(
                        () -> Common.controlViews(RestaurantMealDetailsActivity.this, Status.Views.error)
                );
            }
        });
    }

    private void updateUi(MealsDetailsModel model) {

        // Cleared first so that a repeated call does not duplicate categories.
        attributeList.clear();
        if (model.getAttributesCategory() != null) {
            for (AttributesCategoryModel attributesCategory : model.getAttributesCategory()) {
                // Categories with a null or empty attribute list are left out. The rows and the
                // price loops therefore only see categories that have choices, and can iterate
                // their attributes without a null check.
                if (attributesCategory.getAttributes() != null) {
                    if (attributesCategory.getAttributes().size() == 0) {
                        // skip adding this
                    } else {
                        attributeList.add(attributesCategory);
                    }
                }
            }
        }
        // Stored before any click handler is set, since getPricePerItem reads this.model.
        this.model = model;
        tvMealName.setText(model.getProduct().getName());
        tvMealDesc.setText(model.getProduct().getDescription());
        tvMealPrice.setText(model.getProduct().getPrice() + "");
        // The total starts as the base price alone, ignoring any attribute already marked
        // selected, until the first recalculation.
        tvTotalPrice.setText(model.getProduct().getPrice() + "");

        ivPlus.setOnClickListener((view) -> {
            count++;
            ChangeCalculateThePrice();
        });

        ivMinus.setOnClickListener((view) -> {
            // At a count of 1 the minus tap does nothing, so the quantity never drops below 1.
            if (count == 1) {

            } else {
                count--;
                ChangeCalculateThePrice();
            }
        });

        // Any selection change in a nested list recalculates the count and total labels.
        MealAttributeAdapter adapter = new MealAttributeAdapter(
                attributeList, () -> {
            ChangeCalculateThePrice();
        });

        rvOptions.setLayoutManager(new LinearLayoutManager(this));
        rvOptions.setAdapter(adapter);

        // Collects every selected attribute across the kept categories into the cart entry, in
        // list order.
        viewOk.setOnClickListener((view) -> {
            List<AttributeModel> modelAttributes = new ArrayList<>();
            for (AttributesCategoryModel attributesCategoryModel : attributeList) {
                for (AttributeModel attributeModel : attributesCategoryModel.getAttributes()) {
                    if (attributeModel.isSelected()) {
                        modelAttributes.add(attributeModel);
                    }
                    // Logs each attribute with its category and selected flag, whether or not it
                    // was added.
                    Log.e("X", " -> "
                            + attributesCategoryModel.getName()
                            + " --< " +
                            attributeModel.getName() +
                            " ^^ " +
                            attributeModel.isSelected());
                }
            }


            // The stored item price is the per-unit price including attributes, not multiplied by
            // count.
            float itemPrice = getPricePerItem();
            MealCartModel mealCartModel = new MealCartModel(
                    model.getProduct().getId(),
                    model.getProduct(),
                    modelAttributes,
                    count,
                    etNote.getText().toString(),
                    itemPrice
            );
            // When addProductToList returns false, a yes-no dialog appears. Only on Ok is the cart
            // cleared and the entry added; cancelling leaves both the cart and this screen as they
            // are.
            if (cartController.addProductToList(mealCartModel, branchId)) {
                // can add to current shop
                actionCompleted();
            } else {

                AppDialogs.yesNoDialog(this, getString(R.string.clear_cart), new AppDialogs.whenActionClicked() {
                    @Override
                    public void onOk() {
                        cartController.addProductToListWithClearFirst(mealCartModel, branchId);
                        actionCompleted();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
    }

    /**
     * Reports RESULT_OK with an empty intent to the caller and closes the screen, which also plays
     * the exit animation set in finish.
     */
    final void actionCompleted(){
        setResult(RESULT_OK , new Intent());
        finish();
    }
    /**
     * Refreshes both the count label and the total from the current selection and count.
     */
    private void ChangeCalculateThePrice() {
        float totalPrice = getTotalPrice();
        tvMealCount.setText(count + "");
        tvTotalPrice.setText(totalPrice + "");
    }

    private float getTotalPrice() {
        return getPricePerItem() * count;
    }

    /**
     * Adds the price of every selected attribute in the kept categories to the base product price.
     * For example, a base of 20 with selected attributes of 5 and 3 gives 28, and getTotalPrice at
     * count 2 gives 56.
     */
    private float getPricePerItem() {
        float result = this.model.getProduct().getPrice();
        for (AttributesCategoryModel attributesCategoryModel : attributeList) {
            for (AttributeModel attributeModel : attributesCategoryModel.getAttributes()) {
                if (attributeModel.isSelected()) {
                    result = result + attributeModel.getPrice();
                }
            }
        }
        return result;
    }

    private void actions() {
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void finish() {
        super.finish();
        // This exit animation applies to every finish call on this activity, including the one in
        // actionCompleted.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_up);
    }


    @Override
    protected int layoutResource() {
        return R.layout.activity_restaurant_meal_details;
    }

}
