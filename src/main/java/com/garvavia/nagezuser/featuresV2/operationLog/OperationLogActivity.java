/*
 * Lists the user's operation log and opens a detail screen for a tapped entry. initIT shows the
 * loading state and enqueues the request with this activity as its callback. The callback methods
 * then switch the screen state on the UI thread, and success also builds the list. The adapter
 * reports taps back through onLogClicked, which forwards the tapped model to LogDetailsActivity.
 */
package com.garvavia.nagezuser.featuresV2.operationLog;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.OperationLogModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.garvavia.nagezuser.featuresV2.logDetails.LogDetailsActivity;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class OperationLogActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<List<OperationLogModel>>>, OperationLogAdapter.OnLogClicked {

    @BindView(R.id.rvOperationLog)
    RecyclerView rvOperationLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, getString(R.string.operation_log));
        initIT();
    }

    private void initIT() {
        Common.controlViews(this, Status.Views.loading);
        // The result arrives asynchronously, and each callback below wraps its view work in
        // runOnUiThread rather than assuming it already runs on the main thread.
        Repository.getOperationLog().enqueue(this);
    }

    private void updateUi(List<OperationLogModel> logs) {
        // A new layout manager and adapter are set on each call, and the adapter keeps the list it
        // receives by reference.
        rvOperationLog.setLayoutManager(new LinearLayoutManager(this));
        OperationLogAdapter adapter = new OperationLogAdapter(logs, this);
        rvOperationLog.setAdapter(adapter);
    }


    @Override
    public void success(Response<ServerResponse<List<OperationLogModel>>> response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty data list shows the empty state instead of an empty
                // RecyclerView.
                List<OperationLogModel> logModels = response.body().getData();
                if (logModels != null && !logModels.isEmpty()) {
                    updateUi(logModels);
                    Common.controlViews(OperationLogActivity.this, Status.Views.view);
                } else {
                    Common.controlViews(OperationLogActivity.this, Status.Views.empty);
                }
            }
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        runOnUiThread(() -> {
            // The error state is set before Common.unAuthorize is called, so it is on screen
            // whatever that call does next.
            Common.controlViews(this, Status.Views.error);
            Common.unAuthorize(this);
        });
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(() -> {
            Common.controlViews(this, Status.Views.error);
        });
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> {
            Common.controlViews(this, Status.Views.error);
        });
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> {
            // Only IO failures get the offline state; client, server and unexpected errors all
            // share the error state.
            Common.controlViews(this, Status.Views.offline);
        });
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> {
            Common.controlViews(this, Status.Views.error);
        });
    }

    @Override
    public void onLogClicked(OperationLogModel model) {
        Intent intent = new Intent(this, LogDetailsActivity.class);
        // The key "model" must match what LogDetailsActivity reads with getParcelableExtra, so the
        // model travels as a Parcelable.
        intent.putExtra("model", model);
        startActivity(intent);
    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_operation_log;
    }
}
