/*
 * Backs out of a pending confirmation when the details layout is tapped: Deactivating puts the
 * button back to Active and Activating puts it back to Deactive, while any other state leaves the
 * button unchanged.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import android.view.View;

/**
 * Listens for clicks on the details layout and cancels a pending confirmation.
 */
class ConfirmationCancelListener implements View.OnClickListener {

    final DCM_SubscriptionDetailsActivity activity;

    ConfirmationCancelListener(DCM_SubscriptionDetailsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (activity.status) {
        case Deactivating:
            activity.updateActionButton(SubscriptionState.Active);
            break;

        case Activating:
            activity.updateActionButton(SubscriptionState.Deactive);
            break;

        default:
            break;
        }
    }

}
