/*
 * Supplies TextPageActivity with a title resource, the about-app request and a way to take the
 * text out of the loaded AboutAppModel.
 */
package com.garvavia.nagezuser.features.more;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.AboutAppModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;

/**
 * Shows the "about the app" text loaded from the server.
 */
public class AboutAppActivity extends TextPageActivity<AboutAppModel> {

    @Override
    protected int titleRes() {
        return R.string.more_about_app;
    }

    @Override
    protected ServerHandler.MyCall<ServerResponse<AboutAppModel>> load() {
        return Repository.getAboutApp();
    }

    @Override
    protected String content(AboutAppModel model) {
        // Receives the data of a loaded response; only its content string is used.
        return model.getContent();
    }
}
