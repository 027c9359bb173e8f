/*
 * Handles the subscription action button. When the activity's status is Deactivating, it marks the
 * button DeactivateConfirmed and requests deactivation. Any other status marks it
 * ActivateConfirmed and requests activation. The button is updated before each request is sent.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import android.view.View;

class SubscriptionClickListener implements View.OnClickListener {

    final DCM_SubscriptionDetailsActivity activity;

    SubscriptionClickListener(DCM_SubscriptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean deactivate = activity.status == SubscriptionState.Deactivating;
        if (deactivate) {
            activity.updateActionButton(SubscriptionState.DeactivateConfirmed);
            activity.requestStatusChange("Deactivate");
        } else {
            activity.updateActionButton(SubscriptionState.ActivateConfirmed);
            activity.requestStatusChange("Activate");
        }
    }

}
