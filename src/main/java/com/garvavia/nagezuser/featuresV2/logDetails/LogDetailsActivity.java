/*
 * Shows one operation-log entry passed in by the log list screen. onCreate sets the toolbar title,
 * reads the Parcelable stored under the key "model", and hands it to updateUi, which copies its
 * fields into the bound text views. The key must match the one OperationLogActivity.onLogClicked
 * writes, or no field is filled in.
 */
package com.garvavia.nagezuser.featuresV2.logDetails;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.garvavia.nagezuser.R;
import com.garvavia.nagezuser.core.base.BaseActivity;
import com.garvavia.nagezuser.core.layers.Common;
import com.garvavia.nagezuser.core.models.OperationLogModel;

public class LogDetailsActivity extends BaseActivity {

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvOperationId)
    TextView tvOperationId;
    @BindView(R.id.tvOrderTitle)
    TextView tvOrderTitle;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvFirst6)
    TextView tvFirst6;
    @BindView(R.id.tvLast6)
    TextView tvLast6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setToolBar(this, getString(R.string.operation_log));
        // Returns null when the extra is absent, and then the views keep whatever text the layout
        // gives them.
        OperationLogModel model = getIntent().getParcelableExtra("model");
        if (model != null) updateUi(model);
    }

    private void updateUi(OperationLogModel model) {
        // String.valueOf hands setText real text, so a numeric amount is never taken as a string
        // resource id.
        tvPrice.setText(String.valueOf(model.getAmount()));
        tvDate.setText(model.getCreatedAt());
        tvOperationId.setText(model.getTransactionId() + "");
        tvOrderTitle.setText(model.getTitle() + "");
        tvOrderStatus.setText(model.getOperationType());
        tvFirst6.setText(model.getCardFirstSixDigits() + "");
        tvLast6.setText(model.getCardLastFourDigits() + "");

    }

    @Override
    protected int layoutResource() {
        return R.layout.activity_log_details;
    }
}
