/*
 * Offers four entry points. Login, register and terms stack another screen over this one. The
 * visitor choice first stores visitor mode in the preferences and then opens the main screen as a
 * new task, which removes the landing screen from the back stack.
 */
package com.garvavia.nagezuser.features.landing;

import android.content.Intent;

import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.features.login.LoginActivity;
import com.garvavia.nagezuser.features.main.MainActivity;
import com.garvavia.nagezuser.features.register.stepPhone.RegisterStepPhoneActivity;
import com.garvavia.nagezuser.features.register.stepTerms.RegisterStepTermActivity;

/**
 * Welcome screen for a user who is neither logged in nor a visitor: log in, register, browse as a
 * visitor or read the terms.
 */
public class LandingActivity extends BaseActivity {

    @Override
    protected int layoutResource() {
        return R.layout.activity_landing;
    }

    @OnClick(R.id.btnLogin)
    void login() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick(R.id.btnRegister)
    void register() {
        startActivity(new Intent(this, RegisterStepPhoneActivity.class));
    }

    @OnClick(R.id.btnVisitor)
    void browseAsVisitor() {
        // Saved before the start, so visitor mode is already set when MainActivity comes up.
        getPrefManger().setIsVisitorMode(true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.tvTerms)
    void terms() {
        // The terms open the registration flow's terms screen, stacked over this one.
        startActivity(new Intent(this, RegisterStepTermActivity.class));
    }
}
