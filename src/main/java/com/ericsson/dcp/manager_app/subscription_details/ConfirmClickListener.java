package com.ericsson.dcp.manager_app.subscription_details;

import android.view.View;

/**
 * Listens for clicks on the activate and deactivate buttons and asks for confirmation.
 */
class ConfirmClickListener implements View.OnClickListener {

    final DCM_SubscriptionDetailsActivity activity;

    ConfirmClickListener(DCM_SubscriptionDetailsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Any state other than Active moves to Activating. This covers Deactive; Unknown never
        // shows a button.
        if (activity.status == SubscriptionState.Active) {
            activity.updateActionButton(SubscriptionState.Deactivating);
        } else {
            activity.updateActionButton(SubscriptionState.Activating);
        }
    }
}
