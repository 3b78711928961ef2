/*
 * Confirmation screen opened after a problem report is sent. Both the home button and the back key
 * restart the main screen on tab 1, sub-tab 1, in a fresh task.
 */
package com.garvavia.nagezuser.features.reportProblem;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.features.main.MainActivity;

public class ConfirmReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @OnClick(R.id.btnHome)
    void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("targetTab", 1);
        intent.putExtra("subTargetTab", 1);
        // Clearing the task drops this screen and the report form from the back stack, so back
        // from the main screen can't return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_confirm_report;
    }
}
