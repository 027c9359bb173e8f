package com.ericsson.dcp.manager_app.subscription_details;

import android.widget.CompoundButton;

/**
 * Receive state changes on the disclosure CheckBoxes.
 */
class StatusHistoryCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DCM_StatusHistoryActivity activity;

    StatusHistoryCheckListener(DCM_StatusHistoryActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means collapsed, as in the subscription sections. The tag must
        // hold the group's Integer key into activity.groups.
        if (isChecked) {
            activity.collapseGroup((StatusHistoryGroup) activity.groups.get((Integer) buttonView.getTag()));
        } else {
            activity.expandGroup((StatusHistoryGroup) activity.groups.get(((Integer) buttonView.getTag()).intValue()));
        }
    }
}
