/*
 * Reads the section id and name from the extras, titles the toolbar, shows the loading state and
 * asks the server for that section's sub-sections. The answer either fills the list through
 * HomeCategoriesAdapter or switches to the empty, error or offline state; an unauthenticated
 * answer goes to Common.unAuthorize. A tap arrives through onMainCategoryClicked, which looks the
 * model up by id in subSections. It then starts an order screen or adds the restaurant fragment,
 * according to the section type.
 */
package com.garvavia.nagezuser.features.subCategory;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.MyPermission;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.SectionsModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.createOrder.deliveryMode.DeliveryPlacesActivity;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;
import com.garvavia.nagezuser.features.main.home.HomeCategoriesAdapter;
import com.garvavia.nagezuser.featuresV2.restaurant.RestaurantFragment;
import com.garvavia.nagezuser.featuresV2.restaurant.TempResInfo;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * The sub-sections of a section (extras "id" and "name"), each opened by its type as the Home tab
 * opens a section: delivery, transfer, sale, or the restaurants, which show here over the list.
 */
public class SubCategoryActivity extends BaseActivity implements HomeCategoriesAdapter.OnMainCategoryClicked,
        ServerHandler.MyCallback<ServerResponse<List<SectionsModel>>> {

    @BindView(R.id.rvSubCategories)
    RecyclerView rvSubCategories;

    /**
     * Holds the last loaded sub-sections, and a tap looks its id up here. Rows exist only after
     * success has set this list.
     */
    private List<SectionsModel> subSections;

    @Override
    protected int layoutResource() {
        return R.layout.activity_sub_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, getIntent().getStringExtra("name"));
        Common.controlViews(this, Status.Views.loading);
        // A missing id extra sends -1 to the server.
        Repository.getSubSection(getIntent().getIntExtra("id", -1)).enqueue(this);
    }

    @Override
    public void success(Response<ServerResponse<List<SectionsModel>>> response) {
        runOnUiThread(() -> {
            subSections = response.body().getData();
            if (subSections == null || subSections.isEmpty()) {
                Common.controlViews(this, Status.Views.empty);
                return;
            }
            // The layout manager and adapter are set only when there is data, and again on each
            // successful answer.
            rvSubCategories.setLayoutManager(new LinearLayoutManager(this));
            rvSubCategories.setAdapter(new HomeCategoriesAdapter(subSections, this));
            Common.controlViews(this, Status.Views.view);
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        runOnUiThread(() -> Common.unAuthorize(this));
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.offline));
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }

    @Override
    public void onMainCategoryClicked(int id, String categoryName) {
        // Any result other than -1 from the permission request stops the tap here; only -1 goes on
        // to open the sub-section.
        if (MyPermission.requestPermission(this, MyPermission.LOCATION) != -1)
            return;
        SectionsModel model = null;
        // The loop does not stop at a match, so with duplicate ids the last one wins.
        for (SectionsModel subSection : subSections)
            if (subSection.getId() == id)
                model = subSection;
        // A sub-section with one child of its own is opened as that child, as on the Home tab.
        if (model.getSingleChild() != null)
            model = model.getSingleChild();
        // A section with no type opens nothing, and so does a type outside the four cases below.
        if (model.getSectionType() == null)
            return;
        switch (model.getSectionType()) {
            case "delivery":
                startActivity(orderIntent(DeliveryPlacesActivity.class, model));
                break;
            case "transfer":
                // Transfer and sale both open location picking; only transfer adds isFromPlace
                // true.
                startActivity(orderIntent(PickLocationActivity.class, model).putExtra("isFromPlace", true));
                break;
            case "sale":
                startActivity(orderIntent(PickLocationActivity.class, model));
                break;
            case "place":
                Bundle bundle = new Bundle();
                // The restaurants get their arguments in a Bundle with the same keys that
                // orderIntent puts in extras, plus place_type.
                bundle.putInt("place_type", TempResInfo.PLACE_ID);
                bundle.putInt("sectionId", model.getId());
                bundle.putString("sectionType", model.getSectionType());
                bundle.putString("searchType", model.getSearchType());
                bundle.putBoolean("isNewOrderSteps", true);
                RestaurantFragment restaurants = new RestaurantFragment();
                restaurants.setArguments(bundle);
                // The fragment replaces the content of viewSubCategoryPlace and goes on the back
                // stack, so Back pops it before leaving the activity.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.viewSubCategoryPlace, restaurants)
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

    /**
     * Builds the extras that each order screen opened from here receives: the section's id, type
     * and search type, and isNewOrderSteps true.
     */
    private Intent orderIntent(Class<?> screen, SectionsModel model) {
        return new Intent(this, screen)
                .putExtra("sectionId", model.getId())
                .putExtra("sectionType", model.getSectionType())
                .putExtra("searchType", model.getSearchType())
                .putExtra("isNewOrderSteps", true);
    }
}
