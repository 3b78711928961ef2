/*
 * Base activity for screens that supply their layout id through layoutResource(). Its onCreate
 * applies the saved language, sets that layout and binds ButterKnife views in that order, so
 * subclasses can use bound views once super.onCreate returns.
 */
package com.garvavia.nagezuser.core.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.localDb.PrefManger;

public abstract class BaseActivity extends AppCompatActivity {

    PrefManger prefManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        updateAndroidSecurityProvider(this);
        super.onCreate(savedInstanceState);
        prefManger = new PrefManger(this);
        // The locale is applied before setContentView so that inflation resolves strings for the
        // chosen language.
        Common.setLocale(this, prefManger.getSettingLanguage());
        setContentView(layoutResource());
        // Binding must come after setContentView, because ButterKnife looks up views in the
        // content already set.
        ButterKnife.bind(this);
    }

    public PrefManger getPrefManger() {
        return prefManger;
    }

    protected abstract int layoutResource();

    private void updateAndroidSecurityProvider(Activity callingActivity) {
    }
}
