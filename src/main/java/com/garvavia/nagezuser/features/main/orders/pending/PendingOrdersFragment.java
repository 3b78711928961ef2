/*
 * Loads the pending orders from the server and lists them, and a swipe reloads them. init sets the
 * loading state and enqueues the request with this fragment as its callback. The outcome methods
 * then move the root view to list, empty, offline or error, or call Common.unAuthorize. Each
 * outcome method first returns if the fragment has no activity, and otherwise changes the views
 * inside runOnUiThread. A tapped row opens OrderDetailsActivity for that order.
 */
package com.garvavia.nagezuser.features.main.orders.pending;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseFragment;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.OrderModel;
import com.garvavia.nagezuser.core.models.server.PaginationModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.features.orderDetails.OrderDetailsActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class PendingOrdersFragment extends BaseFragment implements PendingOrdersAdapter.OnOrderPendingClicked, ServerHandler.MyCallback<ServerResponse<PaginationModel<OrderModel>>> {


    /**
     * PendingOrdersFragment_ViewBinding assigns these fields and its unbind nulls them. success
     * therefore tests the list and the empty-text view for null before using them.
     */
    @BindView(R.id.rvOrdersStatus)
    RecyclerView rvOrdersStatus;
    @BindView(R.id.tvEmptyValue)
    TextView tvEmptyValue;
    @BindView(R.id.viewSwipeRefresh)
    SwipeRefreshLayout viewSwipeRefresh;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // The swipe spinner is turned off immediately and init runs again. This brings back the
        // loading state and enqueues a fresh request.
        viewSwipeRefresh.setOnRefreshListener(() -> {
            viewSwipeRefresh.setRefreshing(false);
            init();
        });
    }

    private void init() {
        // The loading state is set first. The outcome callbacks then set view (list), empty,
        // offline (network error) or error (other failures).
        Common.controlViewsFrament(getRootView(), Status.Views.loading);
        Repository.getPendingOrders().enqueue(PendingOrdersFragment.this);
    }

    /**
     * A row tap starts OrderDetailsActivity with the order's status and id under the extra keys
     * status and id.
     */
    @Override
    public void onPendingClicked(OrderModel order) {
        Intent starter = new Intent(getContext(), OrderDetailsActivity.class);
        starter.putExtra("status",order.getStatus());
        starter.putExtra("id",order.getId());
        startActivity(starter);
    }

    /**
     * Uses the same fragment_orders_status layout as FinishedOrdersFragment, so both bind the same
     * three view ids.
     */
    @Override
    protected int layoutRes() {
        return R.layout.fragment_orders_status;
    }

    @Override
    public void success(Response<ServerResponse<PaginationModel<OrderModel>>> response) {
        // runOnUiThread runs the block immediately if already on the UI thread and posts it
        // otherwise.
        // Detached before the reply came: there is no activity to run on.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The orders are read from the page held in the body's data. The body, that page
                // and its list are all expected to be non-null.
                List<OrderModel> orders = response.body().getData().getData();

                // An empty list sets the no_orders text and then the empty state. If the views are
                // already unbound, no branch acts and the loading state remains.
                if (orders.size() == 0) {
                    if (tvEmptyValue != null) {
                        tvEmptyValue.setText(R.string.no_orders);
                        Common.controlViewsFrament(getRootView(), Status.Views.empty);
                    }
                } else {
                    if (rvOrdersStatus != null) {
                        // Every successful load installs a new layout manager and adapter,
                        // replacing the whole list on refresh. This fragment is passed as the
                        // row-click callback.
                        rvOrdersStatus.setLayoutManager(new LinearLayoutManager(getContext()));
                        PendingOrdersAdapter orderAdapter = new PendingOrdersAdapter(orders, PendingOrdersFragment.this);
                        rvOrdersStatus.setAdapter(orderAdapter);
                        Common.controlViewsFrament(getRootView(), Status.Views.view);
                    }
                }
            }
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No view state is changed here; only Common.unAuthorize runs, with the fragment's
                // context.
                Common.unAuthorize(getContext());
            }
        });
    }

    /**
     * Client, server and unexpected errors share the error state; network errors alone use
     * offline.
     */
    @Override
    public void clientError(Response<?> response) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(), Status.Views.error));
    }

    @Override
    public void serverError(Response<?> response) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(), Status.Views.error));
    }

    @Override
    public void networkError(IOException e) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(), Status.Views.offline));

    }

    @Override
    public void unexpectedError(Throwable t) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(), Status.Views.error));
    }
}
