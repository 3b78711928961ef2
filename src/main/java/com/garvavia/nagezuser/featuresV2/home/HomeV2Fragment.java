/*
 * Loads the home data from the server once the view is created. It fills a banner slider, a
 * horizontal row of sections and a two-column grid of most-ordered offers. The fragment is the
 * callback for the request and for all three adapters, so taps on sections and offers come back
 * here. They are routed by section type to delivery, transfer, place or sale screens. A root state
 * view moves from loading to content, offline or error as the request ends. A badge over the
 * notification icon follows the stored notification count and a notification-dots event.
 */
package com.garvavia.nagezuser.featuresV2.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.Events.EventNotificationDots;
import com.garvavia.nagezuser.core.base.BaseFragment;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.IntentsForActions;
import com.garvavia.nagezuser.core.layers.MyPermission;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.HomeModel;
import com.garvavia.nagezuser.core.models.HomeOfferingModel;
import com.garvavia.nagezuser.core.models.SectionsModel;
import com.garvavia.nagezuser.core.models.SliderModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.createOrder.deliveryMode.DeliveryPlacesActivity;
import com.garvavia.nagezuser.features.locations.PickLocationActivity;
import com.garvavia.nagezuser.features.notification.NotificationActivity;
import com.garvavia.nagezuser.features.subCategory.SubCategoryActivity;
import com.garvavia.nagezuser.featuresV2.restaurant.TempResInfo;
import com.ravindu1024.indicatorlib.ViewPagerIndicator;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Because this one instance implements the request callback and the three click interfaces, the
 * adapters built in updateUi report their taps back here.
 */
public class HomeV2Fragment extends BaseFragment implements ServerHandler.MyCallback<ServerResponse<HomeModel>>, VpMainSliderAdapter.onSliderBannerClicked, HomeSectionAdapter.OnSectionClicked, MostOrderAdapter.OnMostClicked {

    @BindView(R.id.vpSlider)
    ViewPager vpSlider;

    @BindView(R.id.indicator)
    ViewPagerIndicator indicator;

    @BindView(R.id.rvSections)
    RecyclerView rvSections;

    @BindView(R.id.rvMostOrder)
    RecyclerView rvMostOrder;

    @BindView(R.id.viewBudget)
    View viewBudget;

    /**
     * Visitors only get a snackbar. For other users the badge is hidden and the stored count is
     * reset to 0 before the notification screen opens, so onResume keeps the badge hidden on
     * return.
     */
    @OnClick(R.id.viewNotification)
    void noti(View view) {
        if (getPrefManger().getIsVisitorMode())
            IntentsForActions.showSnackBar(view);
        else {
            viewBudget.setVisibility(View.GONE);
            getPrefManger().setNotifiCount(0);
            goToNotification();
        }
    }

    /**
     * Runs on the main thread, so the view is touched directly. It shows the badge without
     * changing the stored count, so the next onResume sets the badge from that count again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customEventReceived(EventNotificationDots event) {
        viewBudget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The badge is set from the stored count every time the fragment resumes: 0 hides it, and
        // any other value, 3 say, shows it.
        int count = getPrefManger().getNotifiCount();
        Log.e("Count-->", count + "");
        if (count == 0)
        {
            viewBudget.setVisibility(View.GONE);
        } else
        {
            viewBudget.setVisibility(View.VISIBLE);
        }
    }

    void goToNotification()
    {
        startActivity(new Intent(getActivity(), NotificationActivity.class));
    }

    @Override
    protected int layoutRes() {
        return R.layout.fragment_home_v2;
    }

    /**
     * A view field is null once the bindings are cleared, and that widget is then skipped. Each
     * call builds new adapters from the model, replacing any from an earlier load.
     */
    private void updateUi(HomeModel model) {
        if (vpSlider != null) {
            VpMainSliderAdapter adapter = new VpMainSliderAdapter(model.getSlider(), this);
            vpSlider.setAdapter(adapter);
            indicator.setPager(vpSlider);
        }

        if (rvSections != null) {
            // Sections scroll sideways in one row, while the offers below use a two-column grid.
            rvSections.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            HomeSectionAdapter adapter = new HomeSectionAdapter(model.getSections(), this);
            rvSections.setAdapter(adapter);
        }

        if (rvMostOrder != null) {
            rvMostOrder.setLayoutManager(new GridLayoutManager(getContext(), 2));
            MostOrderAdapter adapter = new MostOrderAdapter(model.getOffers(), this);
            rvMostOrder.setAdapter(adapter);
        }
    }

    @Override
    public void onSliderClicked(SliderModel model) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so a recreated view loads the home data again.
        init();
    }

    /**
     * Sets root state loading before the request. Each callback replaces it: view on success,
     * offline on a network error, error on other failures.
     */
    private void init() {
        Common.controlViewsFrament(getRootView(), Status.Views.loading);
        Repository.getHome().enqueue(this);
    }

    @Override
    public void success(final Response<ServerResponse<HomeModel>> response) {
        // A fragment that left before the answer came has no activity, and the answer is dropped;
        // the same holds in every callback below.
        if (getActivity() == null) return;
        // Posting through runOnUiThread lets the views be touched whichever thread delivers the
        // callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The content is filled before state view is shown.
                updateUi(response.body().getData());
                Common.controlViewsFrament(getRootView(), Status.Views.view);
            }
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        if (getActivity() == null) return;
        // Session handling is left to Common.unAuthorize, and the state view keeps whatever it
        // last showed.
        getActivity().runOnUiThread(() -> {
            Common.unAuthorize(getContext());
        });
    }

    @Override
    public void clientError(Response<?> response) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(), Status.Views.error));
    }

    @Override
    public void serverError(Response<?> response) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(), Status.Views.error));
    }

    @Override
    public void networkError(IOException e) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(), Status.Views.offline));
    }

    @Override
    public void unexpectedError(Throwable t) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(), Status.Views.error));
    }

    @Override
    public void onSectionClicked(SectionsModel model) {

        // Any result other than -1 from the location permission request ends the tap here, so
        // nothing opens until that call returns -1.
        if (MyPermission.requestPermission(requireActivity(), MyPermission.LOCATION) != -1)
            return;

        // A section without a single child opens its sub-category list, passing its id and name.
        if (model.getSingleChild() == null) {
            Intent intent = new Intent(getContext(), SubCategoryActivity.class);
            intent.putExtra("id", model.getId());
            intent.putExtra("name", model.getName());
            startActivity(intent);
        } else {
            // With a single child, the child's id, section type and search type are passed on, and
            // isNewOrderSteps is set for every target. A type outside the four cases below does
            // nothing.
            switch (model.getSingleChild().getSectionType()) {
                case "delivery":
                    Intent deliveryIntent = new Intent(getContext(), DeliveryPlacesActivity.class);
                    deliveryIntent.putExtra("sectionId", model.getSingleChild().getId());
                    deliveryIntent.putExtra("sectionType", model.getSingleChild().getSectionType());
                    deliveryIntent.putExtra("searchType", model.getSingleChild().getSearchType());
                    deliveryIntent.putExtra("isNewOrderSteps", true);

                    startActivity(deliveryIntent);
                    break;
                // Transfer and sale both open PickLocationActivity, and only transfer adds
                // isFromPlace.
                case "transfer":
                    Intent transferIntent = new Intent(getContext(), PickLocationActivity.class);
                    transferIntent.putExtra("sectionId", model.getSingleChild().getId());
                    transferIntent.putExtra("sectionType", model.getSingleChild().getSectionType());
                    transferIntent.putExtra("searchType", model.getSingleChild().getSearchType());
                    transferIntent.putExtra("isNewOrderSteps", true);
                    transferIntent.putExtra("isFromPlace", true);

                    startActivity(transferIntent);

                    break;
                case "place":
                    // Place stays inside the navigation graph, so its arguments go in a Bundle
                    // rather than an Intent. place_type is set for the restaurant screen to read.
                    Bundle bundle = new Bundle();
                    bundle.putInt("place_type", TempResInfo.PLACE_ID);
                    bundle.putInt("sectionId", model.getSingleChild().getId());
                    bundle.putString("sectionType", model.getSingleChild().getSectionType());
                    bundle.putString("searchType", model.getSingleChild().getSearchType());
                    bundle.putBoolean("isNewOrderSteps", true);

                    // Any view inside the fragment finds its NavController, and the slider view is
                    // used for that lookup.
                    Navigation.findNavController(vpSlider).navigate(R.id.restaurantFragment, bundle);

                    break;
                case "sale":
                    Intent saleIntent = new Intent(getContext(), PickLocationActivity.class);
                    saleIntent.putExtra("sectionId", model.getSingleChild().getId());
                    saleIntent.putExtra("sectionType", model.getSingleChild().getSectionType());
                    saleIntent.putExtra("searchType", model.getSingleChild().getSearchType());
                    saleIntent.putExtra("isNewOrderSteps", true);

                    startActivity(saleIntent);

                    break;
            }
        }
    }

    @Override
    public void onMostClicked(HomeOfferingModel model) {
        // The same permission gate as in onSectionClicked.
        if (MyPermission.requestPermission(requireActivity(), MyPermission.LOCATION) != -1)
            return;

        // An offer with any redirect other than 1 ignores the tap.
        if (model.getRedirect() == 1) {

            // Routing mirrors the single-child case of onSectionClicked. Here the id comes from
            // the offer's subSectionId, and the section and search types come from the offer
            // itself.
            switch (model.getSectionType()) {
                case "delivery":
                    Intent deliveryIntent = new Intent(getContext(), DeliveryPlacesActivity.class);
                    deliveryIntent.putExtra("sectionId", model.getSubSectionId());
                    deliveryIntent.putExtra("sectionType", model.getSectionType());
                    deliveryIntent.putExtra("searchType", model.getSearchType());
                    deliveryIntent.putExtra("isNewOrderSteps", true);

                    startActivity(deliveryIntent);
                    break;
                case "transfer":
                    Intent transferIntent = new Intent(getContext(), PickLocationActivity.class);
                    transferIntent.putExtra("sectionId", model.getSubSectionId());
                    transferIntent.putExtra("sectionType", model.getSectionType());
                    transferIntent.putExtra("searchType", model.getSearchType());
                    transferIntent.putExtra("isNewOrderSteps", true);
                    transferIntent.putExtra("isFromPlace", true);

                    startActivity(transferIntent);

                    break;
                case "place":
                    Bundle bundle = new Bundle();
                    bundle.putInt("place_type", TempResInfo.PLACE_ID);
                    bundle.putInt("sectionId", model.getSubSectionId());
                    bundle.putString("sectionType", model.getSectionType());
                    bundle.putString("searchType", model.getSearchType());
                    bundle.putBoolean("isNewOrderSteps", true);

                    Navigation.findNavController(vpSlider).navigate(R.id.restaurantFragment, bundle);

                    break;
                case "sale":
                    Intent saleIntent = new Intent(getContext(), PickLocationActivity.class);
                    saleIntent.putExtra("sectionId", model.getSubSectionId());
                    saleIntent.putExtra("sectionType", model.getSectionType());
                    saleIntent.putExtra("searchType", model.getSearchType());
                    saleIntent.putExtra("isNewOrderSteps", true);

                    startActivity(saleIntent);

                    break;
            }
        }
    }
}
