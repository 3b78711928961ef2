/*
 * Opens in the loading state and requests the FAQ list with the activity as callback. On the reply
 * it shows the list in rvFaq, shows the empty state with a no-FAQ message, switches to the error
 * or offline state, or signs the user out. Each callback does its view work through runOnUiThread.
 */
package com.garvavia.nagezuser.features.more;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.FaqModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Lists the frequently asked questions with their answers.
 */
public class FaqActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<List<FaqModel>>> {

    @BindView(R.id.rvFaq)
    RecyclerView rvFaq;
    @BindView(R.id.tvEmptyValue)
    TextView tvEmptyValue;

    @Override
    protected int layoutResource() {
        return R.layout.activity_faq;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.more_faq);
        Common.controlViews(this, Status.Views.loading);
        // The answer reaches success or one of this class's error methods.
        Repository.getFaq().enqueue(this);
    }

    @Override
    public void success(Response<ServerResponse<List<FaqModel>>> response) {
        runOnUiThread(() -> {
            List<FaqModel> list = response.body().getData();
            // A null list and an empty list are treated alike: both end in the empty state, so
            // FaqAdapter never gets a null list from here.
            if (list == null || list.isEmpty()) {
                tvEmptyValue.setText(R.string.no_faq);
                Common.controlViews(this, Status.Views.empty);
            } else {
                // The layout manager and adapter are set only once data exists; the adapter keeps
                // the list it is given.
                rvFaq.setLayoutManager(new LinearLayoutManager(this));
                rvFaq.setAdapter(new FaqAdapter(list));
                Common.controlViews(this, Status.Views.view);
            }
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
        // Only a network failure shows the offline state; other errors share the error state.
        runOnUiThread(() -> Common.controlViews(this, Status.Views.offline));
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }
}
