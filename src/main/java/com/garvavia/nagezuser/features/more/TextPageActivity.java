/*
 * Loads one text from the server and shows it. onCreate sets the toolbar title from titleRes,
 * switches to the loading view and enqueues the call from load, with this object as its callback.
 * Each callback posts its work to the UI thread, where views may be touched. success fills
 * tvContent and shows the content view, while each kind of failure shows the error view, the
 * offline view or the logout flow. Subclasses supply only the title, the call and how the text is
 * read from the model.
 */
package com.garvavia.nagezuser.features.more;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.layers.Status;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.ServerHandler;

import java.io.IOException;

import retrofit2.Response;

/**
 * A page that shows one text loaded from the server (the about text, the terms).
 */
abstract class TextPageActivity<T> extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<T>> {

    @BindView(R.id.tvContent)
    TextView tvContent;

    protected abstract int titleRes();

    protected abstract ServerHandler.MyCall<ServerResponse<T>> load();

    protected abstract String content(T model);

    @Override
    protected int layoutResource() {
        // Reuses the about page's layout, which holds the tvContent view.
        return R.layout.activity_about_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, titleRes());
        Common.controlViews(this, Status.Views.loading);
        load().enqueue(this);
    }

    @Override
    public void success(Response<ServerResponse<T>> response) {
        runOnUiThread(() -> {
            T model = response.body().getData();
            // A null model or null text shows an empty string. content is called twice here, so it
            // has to return the same value on both calls.
            tvContent.setText(model == null || content(model) == null ? "" : content(model));
            Common.controlViews(this, Status.Views.view);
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
