/*
 * Loads the finished orders from the server and lists them, with pull-to-refresh to load them
 * again. init puts the root view into the loading state and enqueues the request with this
 * fragment as its callback. The outcome methods then switch the root view to list, empty, offline
 * or error, or pass the context to Common.unAuthorize. Each outcome method returns early when the
 * fragment has no activity, and otherwise does its view work through runOnUiThread. Rows are built
 * by PendingOrdersAdapter, and a tapped row opens OrderDetailsActivity.
 */
package com.garvavia.nagezuser.features.main.orders.finished;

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
import com.garvavia.nagezuser.features.main.orders.pending.PendingOrdersAdapter;
import com.garvavia.nagezuser.features.orderDetails.OrderDetailsActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class FinishedOrdersFragment extends BaseFragment implements
        PendingOrdersAdapter.OnOrderPendingClicked,
        ServerHandler.MyCallback<ServerResponse<PaginationModel<OrderModel>>> {


    /**
     * FinishedOrdersFragment_ViewBinding fills these fields and its unbind sets them back to null.
     * This is why success checks the list and the empty-text view before using them.
     */
    @BindView(R.id.rvOrdersStatus)
    RecyclerView rvOrdersStatus;
    @BindView(R.id.viewSwipeRefresh)
    SwipeRefreshLayout viewSwipeRefresh;
    @BindView(R.id.tvEmptyValue)
    TextView tvEmptyValue;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // The swipe spinner is stopped at once and init runs again, which restores the loading
        // state and sends a new request.
        viewSwipeRefresh.setOnRefreshListener(() -> {
            viewSwipeRefresh.setRefreshing(false);
            init();
        });
    }

    private void init() {
        // The loading state is set before the request is sent. The callbacks below then set view
        // for a list, empty, offline for a network error and error for any other failure.
        Common.controlViewsFrament(getRootView(), Status.Views.loading);
        Repository.getFinishedOrders().enqueue(this);
    }


    /**
     * Opens the details screen for the tapped row, passing the order's status and id as extras
     * under the keys status and id.
     */
    @Override
    public void onPendingClicked(OrderModel order) {
        Intent starter = new Intent(getContext(), OrderDetailsActivity.class);
        starter.putExtra("status",order.getStatus());
        starter.putExtra("id",order.getId());
        startActivity(starter);
    }

    /**
     * Shares fragment_orders_status with PendingOrdersFragment, so both screens bind the same
     * three view ids.
     */
    @Override
    protected int layoutRes() {
        return R.layout.fragment_orders_status;
    }

    @Override
    public void success(Response<ServerResponse<PaginationModel<OrderModel>>> response) {
        // View updates go through runOnUiThread, which runs them at once when already on the UI
        // thread and queues them otherwise.
        // Detached before the reply came: there is no activity to run on.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The order list sits two levels down, in the page held by the body's data. The
                // body, the page and the list are expected to be non-null here.
                List<OrderModel> orders = response.body().getData().getData();

                // With no orders, the empty text is set before the empty state is shown. If the
                // views have been unbound, neither branch acts and the loading state set by init
                // stays on screen.
                if (orders.size() == 0) {
                    if (tvEmptyValue != null) {
                        tvEmptyValue.setText(R.string.no_orders);
                        Common.controlViewsFrament(getRootView(), Status.Views.empty);
                    }
                } else {
                    if (rvOrdersStatus != null) {
                        // Each successful load builds a new layout manager and adapter, so a
                        // refresh replaces the whole list instead of updating it. This fragment
                        // receives the row clicks.
                        rvOrdersStatus.setLayoutManager(new LinearLayoutManager(getContext()));
                        PendingOrdersAdapter orderAdapter = new PendingOrdersAdapter(orders, FinishedOrdersFragment.this);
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
                // Leaves the view state unchanged and passes the fragment's context to
                // Common.unAuthorize.
                Common.unAuthorize(getContext());
            }
        });
    }

    /**
     * Client, server and unexpected failures all share the error state; only network errors
     * use offline.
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
        getActivity().runOnUiThread(() ->
                Common.controlViewsFrament(getRootView(), Status.Views.error));

    }
}
