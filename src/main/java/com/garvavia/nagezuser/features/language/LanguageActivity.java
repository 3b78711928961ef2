/*
 * Lets the user choose Arabic or English, saves the choice through the preference manager, and
 * then moves on. The "isEdit" intent extra chooses between two flows. First-time selection
 * continues to LandingActivity. The edit flow shows the toolbar include, and on a changed language
 * it restarts the app from SplashActivity. viewInclude is only touched after super.onCreate
 * returns.
 */
package com.garvavia.nagezuser.features.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.features.landing.LandingActivity;
import com.garvavia.nagezuser.features.splash.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;

public class LanguageActivity extends BaseActivity {
    @BindView(R.id.viewInclude)
    View viewInclude;
    /**
     * True when the screen was started with the "isEdit" extra. It decides toolbar visibility in
     * onCreate and where selectLanguage navigates.
     */
    private boolean isEdit;

    @Override
    protected int layoutResource() {
        return R.layout.activity_language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            viewInclude.setVisibility(View.VISIBLE);
            Common.setToolBar(this, R.string.change_language);
        } else {
            // INVISIBLE rather than GONE, so the include still takes its space in the layout.
            viewInclude.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.tvArabic, R.id.tvEnglish})
    void selectLanguage(View view) {
        // Read before the switch so the edit flow can compare old and new codes. For example, a
        // stored "en" and a tap on tvArabic gives "ar", which counts as a change.
        String currentLang = getPrefManger().getSettingLanguage();
        switch (view.getId()) {
            case R.id.tvArabic:
                getPrefManger().setSettingLanguage("ar");
                break;
            case R.id.tvEnglish:
                getPrefManger().setSettingLanguage("en");
                break;
        }
        // Set on either tap, so a choice is recorded even when it equals the current language.
        getPrefManger().setHasSelectLanguage(true);

        // Only a changed language in the edit flow drops both language topics; it restarts from
        // SplashActivity in a cleared task, so no old screen survives; the same language just goes
        // back and keeps its topic.
        if (isEdit) {
            String newLang = getPrefManger().getSettingLanguage();
            if (!currentLang.equalsIgnoreCase(newLang)) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("nagez_user_ar");
                FirebaseMessaging.getInstance().unsubscribeFromTopic("nagez_user_en");
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                onBackPressed();
            }
        } else {
            // First-time flow: LandingActivity is opened without finishing this screen.
            startActivity(new Intent(this, LandingActivity.class));
        }

    }
}
