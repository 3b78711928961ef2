/*
 * Supplies the three hooks TextPageActivity needs for the terms page: the toolbar title, the
 * getPolicy request and how to read the text from the returned model. The base class does the
 * loading, the state views and the display.
 */
package com.garvavia.nagezuser.features.more;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.models.PolicyModel;
import com.garvavia.nagezuser.core.models.server.ServerResponse;
import com.garvavia.nagezuser.core.network.Repository;
import com.garvavia.nagezuser.core.network.ServerHandler;

/**
 * Shows the terms of use and privacy policy loaded from the server.
 */
public class TermsActivity extends TextPageActivity<PolicyModel> {

    @Override
    protected int titleRes() {
        return R.string.more_terms;
    }

    @Override
    protected ServerHandler.MyCall<ServerResponse<PolicyModel>> load() {
        return Repository.getPolicy();
    }

    @Override
    protected String content(PolicyModel model) {
        // A null result here is shown as an empty page by TextPageActivity.success.
        return model.getContent();
    }
}
