/*
 * Shows the user's notifications and lets the user delete them all at once. onCreate prepares the
 * toolbar and a progress dialog, switches to the loading view and enqueues getNotification with
 * the activity as the callback. success reads the list from the page and either fills
 * rvNotifications with a NotificationAdapter or shows the empty view. deleteAll shows the dialog
 * and enqueues deleteAllNotifications with its own callback, which closes the dialog in every
 * branch. Every callback posts its work to the UI thread before touching views.
 */
package com.garvavia.nagezuser.features.notification;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.NotificationModel;
import com.garvavia.nagezuser.core.models.server.PaginationModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Lists the user's notifications and deletes them all on request. This class handles the list
 * callbacks, and an anonymous callback handles the delete.
 */
public class NotificationActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<PaginationModel<NotificationModel>>> {

    @BindView(R.id.rvNotifications)
    RecyclerView rvNotifications;
    @BindView(R.id.tvEmptyValue)
    TextView tvEmptyValue;

    /**
     * Progress dialog used only by deleteAll. It is created in onCreate and dismissed in every
     * branch of the delete callback.
     */
    KProgressHUD kProgressHUD;

    @Override
    protected int layoutResource() {
        return R.layout.activity_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.notifications);
        kProgressHUD = Common.getDialog(this);
        Common.controlViews(this, Status.Views.loading);
        Repository.getNotification().enqueue(this);
    }

    /**
     * Used both when the loaded list is empty and after a successful delete-all, so both cases
     * show the same no-notifications text.
     */
    private void showEmpty() {
        tvEmptyValue.setText(R.string.no_notifications);
        Common.controlViews(this, Status.Views.empty);
    }

    @OnClick(R.id.btnDeleteAll)
    void deleteAll() {
        kProgressHUD.show();
        Repository.deleteAllNotifications().enqueue(new ServerHandler.MyCallback<ServerResponse<Object>>() {
            @Override
            public void success(Response<ServerResponse<Object>> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    // The list is not fetched again; the empty view simply replaces it.
                    showEmpty();
                });
            }

            @Override
            public void unauthenticated(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Common.unAuthorize(NotificationActivity.this);
                });
            }

            @Override
            public void clientError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    // A client error's body is passed to Common.handleServerError, and the list
                    // stays on screen.
                    Common.handleServerError(NotificationActivity.this, response.errorBody());
                });
            }

            @Override
            public void serverError(Response<?> response) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    // Server errors and unexpected errors show the generic error toast; a network
                    // failure shows the offline toast instead.
                    Toast.makeText(NotificationActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void networkError(IOException e) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(NotificationActivity.this, R.string.offline, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void unexpectedError(Throwable t) {
                runOnUiThread(() -> {
                    kProgressHUD.dismiss();
                    Toast.makeText(NotificationActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    @Override
    public void success(Response<ServerResponse<PaginationModel<NotificationModel>>> response) {
        runOnUiThread(() -> {
            PaginationModel<NotificationModel> page = response.body().getData();
            // A missing page or a missing list counts as empty. For example, null data gives a
            // null list, and that leads to showEmpty.
            List<NotificationModel> list = page == null ? null : page.getData();
            if (list == null || list.isEmpty()) {
                showEmpty();
            } else {
                // Only the items of the returned page are listed; this activity requests no
                // further pages. The adapter keeps a reference to this list as it is.
                rvNotifications.setLayoutManager(new LinearLayoutManager(this));
                rvNotifications.setAdapter(new NotificationAdapter(list));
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
        // Failures of the first load replace the whole screen with a state view, whereas delete
        // failures only close the dialog and show a message.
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
