/*
 * Lets the user report a problem with an order by loading the predefined reasons into the problems
 * adapter and then sending the chosen reason with free text. onCreate reads the order id and
 * starts loading. The list callbacks only switch the shared screen state, while the send uses its
 * own anonymous callback that shows and dismisses the progress dialog. Success opens the
 * confirmation screen, an unauthenticated send goes to the shared unauthorize handler, and other
 * failures show a toast or the server error.
 */
package com.garvavia.nagezuser.features.reportProblem;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.layers.ValidationLayer;
import com.garvavia.nagezuser.core.models.ReportModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class ReportProblemActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<List<ReportModel>>> {

    @BindView(R.id.rvProblems)
    RecyclerView rvProblems;

    @BindView(R.id.etReport)
    EditText etReport;

    KProgressHUD kProgressHUD;
    /**
     * Taken from the "id" extra and sent as order_id; it is -1 when the extra is missing.
     */
    private int orderId;
    /**
     * Filled from the adapter by validate() just before each send.
     */
    private int selectedProblemId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Common.setToolBar(this, R.string.report_problem);
        orderId = getIntent().getIntExtra("id", -1);
        loadProblems();
    }

    private void loadProblems() {
        // The dialog is created here rather than in report(), so report() relies on loadProblems
        // having run from onCreate.
        kProgressHUD = Common.getDialog(this);
        // This screen state stays until a list callback replaces it: the content on success,
        // offline on a network error, error otherwise.
        Common.controlViews(this, Status.Views.loading);
        Repository.getProclmationsList().enqueue(this);
    }

    @OnClick(R.id.btnReport)
    void report() {

        // Validation also copies the current row choice into selectedProblemId, so it has to run
        // before the body is built.
        if (validate()) {
            kProgressHUD.show();
            HashMap<String, Object> body = new HashMap<>();
            body.put("order_id", orderId);

            // The text is always sent, after passing validateEmpty. For example, choosing reason
            // id 3 and typing a note sends order_id, other_proclamation and proclamation_id 3.
            // With no row chosen, only the first two are sent.
            body.put("other_proclamation", etReport.getText().toString());

            // -1 means no predefined problem was selected
            if (selectedProblemId != -1)
                body.put("proclamation_id", selectedProblemId);

            // A separate callback from the list one: send failures only toast and keep the form,
            // while load failures replace the screen state.
            Repository.reportProblem(body).enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
                @Override
                public void success(Response<ServerResponse<Object>> response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kProgressHUD.dismiss();
                            // The report screen stays open here; the confirmation screen clears
                            // the whole task when it leaves.
                            Intent intent = new Intent(ReportProblemActivity.this, ConfirmReportActivity.class);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void unauthenticated(Response<?> response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kProgressHUD.dismiss();
                            // Unlike the other failures, an unauthenticated send goes to
                            // Common.unAuthorize instead of showing the error body.
                            Common.unAuthorize(ReportProblemActivity.this);
                        }
                    });
                }

                @Override
                public void clientError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Common.handleServerError(ReportProblemActivity.this, response.errorBody());
                    });
                }

                @Override
                public void serverError(Response<?> response) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(ReportProblemActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void networkError(IOException e) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(ReportProblemActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                    });
                }

                @Override
                public void unexpectedError(Throwable t) {
                    runOnUiThread(() -> {
                        kProgressHUD.dismiss();
                        Toast.makeText(ReportProblemActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }

    }

    private boolean validate() {
        ProblemsAdapter adapter = (ProblemsAdapter) rvProblems.getAdapter();
        // The adapter is null until the list loads, and then selectedProblemId keeps its previous
        // value, -1 at first.
        if (adapter != null) {
            selectedProblemId = adapter.selectedId;
        }
        // A chosen row alone is not enough: the text field must pass validateEmpty or nothing is
        // sent.
        if (!ValidationLayer.validateEmpty(etReport)) {
            return false;
        }

        return true;
    }

    @Override
    public void success(Response<ServerResponse<List<ReportModel>>> response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The layout manager and adapter are set only once the list arrives, so until then
                // validate() finds no adapter.
                rvProblems.setLayoutManager(new LinearLayoutManager(ReportProblemActivity.this));
                // A new adapter starts with selectedId -1, so no row is preselected.
                ProblemsAdapter adapter = new ProblemsAdapter(response.body().getData());
                rvProblems.setAdapter(adapter);
                Common.controlViews(ReportProblemActivity.this, Status.Views.view);
            }
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        runOnUiThread(() -> {
            // Unauthenticated, client, server and unexpected failures all show the same error
            // state; only a network error shows offline.
            Common.controlViews(ReportProblemActivity.this, Status.Views.error);
        });
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(() -> {
            Common.controlViews(ReportProblemActivity.this, Status.Views.error);
        });
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> {
            Common.controlViews(ReportProblemActivity.this, Status.Views.error);
        });
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> {
            Common.controlViews(ReportProblemActivity.this, Status.Views.offline);
        });
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> {
            Common.controlViews(ReportProblemActivity.this, Status.Views.error);
        });
    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_report_problem;
    }
}
