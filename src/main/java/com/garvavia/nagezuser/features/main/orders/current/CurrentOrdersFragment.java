/*
 * Loads the user's current orders from the server and shows them in a list on a swipe-to-refresh
 * page, reusing the pending-orders adapter for the rows. Each load sets the root view to a loading
 * state and queues the request, and this fragment receives the result through its MyCallback
 * methods. Every callback returns early when the fragment is detached. Otherwise it switches, on
 * the UI thread, to the list, empty, offline or error state, or to the unauthorized flow. Tapping
 * a row opens the order chat for that order.
 */
package com.garvavia.nagezuser.features.main.orders.current;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.garvavia.nagezuser.featuresV2.orderChat.OrderChatActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class CurrentOrdersFragment extends BaseFragment implements PendingOrdersAdapter.OnOrderPendingClicked, ServerHandler.MyCallback<ServerResponse<PaginationModel<OrderModel>>> {


    @BindView(R.id.rvOrdersStatus)
    RecyclerView rvOrdersStatus;
    @BindView(R.id.tvEmptyValue)
    TextView tvEmptyValue;
    @BindView(R.id.viewSwipeRefresh)
    SwipeRefreshLayout viewSwipeRefresh;

    @Override
    protected int layoutRes() {
        return R.layout.fragment_orders_status;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts as soon as the view exists.
        init();
        viewSwipeRefresh.setOnRefreshListener(() -> {
            // The pull indicator is turned off at once, and the loading state set by init takes
            // its place while the new request runs.
            viewSwipeRefresh.setRefreshing(false);
            init();
        });
    }


    private void init() {
        // Sets the root view state before the request is queued. The callbacks below later set
        // view (list), empty, offline (network error) or error (other failures).
        Common.controlViewsFrament(getRootView(), Status.Views.loading);
        Repository.getCurrentOrders().enqueue(this);
    }


    /**
     * Row-tap callback from PendingOrdersAdapter; it passes the order id under the orderId key for
     * the chat screen to read.
     */
    @Override
    public void onPendingClicked(OrderModel model) {
        Intent intent = new Intent(getActivity(), OrderChatActivity.class);
        intent.putExtra("orderId", model.getId());
        startActivity(intent);
    }

    @Override
    public void success(Response<ServerResponse<PaginationModel<OrderModel>>> response) {
        // View changes are posted to the UI thread because this callback may arrive off it.
        // Detached before the reply came: there is no activity to run on.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> {
            // The body's data is a pagination wrapper, and its inner data is the list of orders
            // for this page.
            List<OrderModel> items = response.body().getData().getData();
            // The view fields are checked because the views may be unbound by the time the posted
            // task runs; an empty list shows the no-orders text instead of the list.
            if (items.size() == 0) {
                if (tvEmptyValue != null) {
                    tvEmptyValue.setText(R.string.no_orders);
                    Common.controlViewsFrament(getRootView(), Status.Views.empty);
                }
            } else if (rvOrdersStatus != null) {
                // A new layout manager and adapter are set on every successful load, so a refresh
                // replaces the whole list rather than adding to it.
                rvOrdersStatus.setLayoutManager(new LinearLayoutManager(getContext()));
                PendingOrdersAdapter adapter = new PendingOrdersAdapter(items, this);
                rvOrdersStatus.setAdapter(adapter);
                Common.controlViewsFrament(getRootView(), Status.Views.view);
            }
        });
    }

    /**
     * An authentication failure hands off to Common.unAuthorize with the current context instead
     * of changing this page's view state.
     */
    @Override
    public void unauthenticated(Response<?> response) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Common.unAuthorize(getContext());
            }
        });
    }

    /**
     * Client, server and unexpected errors all show the same generic error state; only an
     * IOException gets the offline state.
     */
    @Override
    public void clientError(Response<?> response) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(),
                Status.Views.error));
    }

    @Override
    public void serverError(Response<?> response) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(),
                Status.Views.error));
    }

    @Override
    public void networkError(IOException e) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(),
                Status.Views.offline));
    }

    @Override
    public void unexpectedError(Throwable t) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> Common.controlViewsFrament(getRootView(),
                Status.Views.error));
    }
}
