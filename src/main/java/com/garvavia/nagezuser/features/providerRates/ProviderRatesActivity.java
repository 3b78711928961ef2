/*
 * Shows the ratings of one provider. It reads the provider id from the launching intent, asks
 * Repository for that provider's rates, and moves the screen through Common.controlViews states:
 * loading first, then view, empty, error or offline. The activity is itself the request callback,
 * and every callback does its UI work inside runOnUiThread. On success it fills rvProviderRates
 * with a ProviderAdapter. The other callbacks either show a state or hand off to
 * Common.unAuthorize.
 */
package com.garvavia.nagezuser.features.providerRates;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.RatesModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class ProviderRatesActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<List<RatesModel>>> {
    /**
     * Read from the "id" intent extra. It is -1 when the extra is absent, and that -1 is still
     * sent to getProviderRates.
     */
    private int id;
    @BindView(R.id.rvProviderRates)
    RecyclerView rvProviderRates;
    @BindView(R.id.tvEmptyValue)
    TextView tvEmptyValue;

    @Override
    protected int layoutResource() {
        return R.layout.activity_provider_rates;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra("id", -1);
        Common.setToolBar(this, R.string.rates);
        init();

    }

    private void init() {
        // The loading state is shown before enqueue, so the screen has a state while the request
        // is in flight.
        Common.controlViews(this, Status.Views.loading);
        // enqueue returns at once, and the result comes back through one of this activity's
        // callback methods.
        Repository.getProviderRates(id).enqueue(this);


    }

    @Override
    public void success(Response<ServerResponse<List<RatesModel>>> response) {
        // Views are touched only inside runOnUiThread, so this works on whatever thread
        // ServerHandler calls back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<RatesModel> list = response.body().getData();
                // A null or empty list shows the no_rates text in the empty state. Any non-empty
                // list gets a fresh adapter and the content view.
                if (list == null || list.size() == 0) {
                    tvEmptyValue.setText(R.string.no_rates);
                    Common.controlViews(ProviderRatesActivity.this, Status.Views.empty);
                } else {
                    // The layout manager is set before the adapter. A new adapter wraps the
                    // returned list for each successful response.
                    rvProviderRates.setLayoutManager(new LinearLayoutManager(ProviderRatesActivity.this));
                    ProviderAdapter adapter = new ProviderAdapter(list);
                    rvProviderRates.setAdapter(adapter);
                    Common.controlViews(ProviderRatesActivity.this, Status.Views.view);

                }

            }
        });

    }

    @Override
    public void unauthenticated(Response<?> response) {
        // An unauthenticated response does not change the view state here; it goes to
        // Common.unAuthorize.
        runOnUiThread(() -> Common.unAuthorize(ProviderRatesActivity.this));

    }

    @Override
    public void clientError(Response<?> response) {
        // Client, server and unexpected errors all use the error state. Only networkError uses
        // the offline state.
        runOnUiThread(() -> Common.controlViews(ProviderRatesActivity.this, Status.Views.error));

    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(ProviderRatesActivity.this, Status.Views.error));


    }

    @Override
    public void networkError(IOException e) {
        // An IOException, meaning the request could not reach the server, is the only case that
        // shows the offline state.
        runOnUiThread(() -> Common.controlViews(ProviderRatesActivity.this, Status.Views.offline));

    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> Common.controlViews(ProviderRatesActivity.this, Status.Views.error));

    }
}
