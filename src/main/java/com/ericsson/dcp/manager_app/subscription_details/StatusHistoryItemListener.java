/*
 * Returns the IMSI held in the clicked view's tag to the caller as the "imsi" extra with
 * RESULT_OK, then finishes the history activity; the details activity reads that extra in
 * onActivityResult.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Receive item click events.
 */
class StatusHistoryItemListener implements View.OnClickListener {

    final DCM_StatusHistoryActivity activity;

    StatusHistoryItemListener(DCM_StatusHistoryActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent resultIntent = new Intent();
        String imsi = (String) v.getTag();

        resultIntent.putExtra("imsi", imsi);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
