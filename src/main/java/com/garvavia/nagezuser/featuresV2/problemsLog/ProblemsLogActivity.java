/*
 * Loads the user's problem log once, when the screen is created, and shows it as two lists:
 * current and finished. onCreate puts the screen in its loading state and enqueues the request
 * with the activity itself as the callback. On success, showList fills each list, hiding a title
 * and its list together when that list is null or empty. The screen shows its content if either
 * list has rows and the empty message otherwise. On failure, unauthenticated hands off to
 * Common.unAuthorize, network errors show the offline state and every other failure shows the
 * error state. Each callback moves its work onto the UI thread with runOnUiThread before it
 * touches views.
 */
package com.garvavia.nagezuser.featuresV2.problemsLog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.ProblemLogsModel;
import com.garvavia.nagezuser.core.models.ProblemModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * The problems the user reported on orders: the current ones (not answered yet) and the finished
 * ones, each list under its title and hidden when it is empty.
 */
public class ProblemsLogActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<ProblemLogsModel>> {

    @BindView(R.id.tvCurrentTitle)
    TextView tvCurrentTitle;
    @BindView(R.id.rvCurrent)
    RecyclerView rvCurrent;
    @BindView(R.id.tvFinishedTitle)
    TextView tvFinishedTitle;
    @BindView(R.id.rvFinished)
    RecyclerView rvFinished;
    @BindView(R.id.tvEmptyValue)
    TextView tvEmptyValue;

    @Override
    protected int layoutResource() {
        return R.layout.activity_problems_log;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.problems_log);
        // The loading state stays up until one of the callbacks below replaces it with content,
        // empty, error or offline.
        Common.controlViews(this, Status.Views.loading);
        Repository.getProblemsList().enqueue(this);
    }

    /**
     * Returns whether the list has rows.
     */
    private boolean showList(TextView title, RecyclerView recyclerView, List<ProblemModel> list) {
        // A null list and an empty list are treated alike, so a section the server leaves out is
        // simply hidden.
        boolean any = list != null && !list.isEmpty();
        title.setVisibility(any ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(any ? View.VISIBLE : View.GONE);
        // The layout manager and adapter are set only when there are rows; the adapter keeps a
        // reference to the list passed in.
        if (any) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new ProblemsLogAdapter(list));
        }
        return any;
    }

    @Override
    public void success(Response<ServerResponse<ProblemLogsModel>> response) {
        runOnUiThread(() -> {
            // If data is null, both flags are false and showList never runs, so the titles and
            // lists keep their layout visibility behind the empty state.
            ProblemLogsModel logs = response.body().getData();
            // Both flags are computed before the test so that each section's visibility gets set;
            // putting both calls in one || would skip the finished list whenever the current one
            // had rows.
            boolean current = logs != null && showList(tvCurrentTitle, rvCurrent, logs.getCurrent());
            boolean finished = logs != null && showList(tvFinishedTitle, rvFinished, logs.getFinished());
            if (current || finished) {
                Common.controlViews(this, Status.Views.view);
            } else {
                // For example, current empty and finished null give false and false, so this
                // branch shows the no-problems text in the empty state.
                tvEmptyValue.setText(R.string.no_problems);
                Common.controlViews(this, Status.Views.empty);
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
        runOnUiThread(() -> Common.controlViews(this, Status.Views.offline));
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> Common.controlViews(this, Status.Views.error));
    }
}
