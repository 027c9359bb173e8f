/*
 * Routes broadcasts by action: a details result binds the cached row again through
 * loadSubscription, while a status result sends a new details request.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receive the results of the subscription details and subscription status requests.
 */
class SubscriptionReceiver extends BroadcastReceiver {

    final DCM_SubscriptionDetailsActivity activity;

    SubscriptionReceiver(DCM_SubscriptionDetailsActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // compareTo returns 0 only for equal strings; an action that matches neither string is
        // ignored.
        if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.subscription_details") == 0) {
            activity.loadSubscription();
        } else if (intent.getAction().compareTo("com.ericsson.dcp.manager_app.subscription_status") == 0) {
            activity.requestDetails();
        }
    }
}
