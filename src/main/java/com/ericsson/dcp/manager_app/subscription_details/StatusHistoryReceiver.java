package com.ericsson.dcp.manager_app.subscription_details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receive results from the query to get historical IMSI and MSISDN values.
 */
class StatusHistoryReceiver extends BroadcastReceiver {

    final DCM_StatusHistoryActivity activity;

    StatusHistoryReceiver(DCM_StatusHistoryActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is not checked, so any broadcast this receiver gets reloads the history.
        activity.loadHistory();
    }
}
