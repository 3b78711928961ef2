package com.garvavia.nagezuser.features.more;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.models.AboutAppModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;

import java.io.IOException;

import retrofit2.Response;

/**
 * Shows the "about the app" text loaded from the server.
 */
public class AboutAppActivity extends BaseActivity implements ServerHandler.MyCallback<ServerResponse<AboutAppModel>> {

    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    protected int layoutResource() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, R.string.more_about_app);
        Common.controlViews(this, 5);
        Repository.getAboutApp().enqueue(this);
    }

    @Override
    public void success(Response<ServerResponse<AboutAppModel>> response) {
        runOnUiThread(() -> {
            AboutAppModel model = response.body().getData();
            tvContent.setText(model == null || model.getContent() == null ? "" : model.getContent());
            Common.controlViews(this, 0);
        });
    }

    @Override
    public void unauthenticated(Response<?> response) {
        runOnUiThread(() -> Common.unAuthorize(this));
    }

    @Override
    public void clientError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(this, 3));
    }

    @Override
    public void serverError(Response<?> response) {
        runOnUiThread(() -> Common.controlViews(this, 3));
    }

    @Override
    public void networkError(IOException e) {
        runOnUiThread(() -> Common.controlViews(this, 2));
    }

    @Override
    public void unexpectedError(Throwable t) {
        runOnUiThread(() -> Common.controlViews(this, 3));
    }
}
