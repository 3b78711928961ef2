/*
 * Shows the usage terms screen. It sets the toolbar title from the terms string and uses a fixed
 * layout, with no other state or actions.
 */
package com.garvavia.nagezuser.features.register.stepTerms;

import android.os.Bundle;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;

public class RegisterStepTermActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Common.setToolBar(this, R.string.using_terms);
    }


    @Override
    protected int layoutResource() {
        return R.layout.activity_register_step_term;
    }
}
