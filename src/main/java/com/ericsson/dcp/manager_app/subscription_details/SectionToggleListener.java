/*
 * Collapses or expands one of the two subscription sections when its disclosure checkbox changes:
 * checked clears the section and unchecked attaches its view again. The button id picks the
 * section, and any id other than the info button maps to details.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import android.widget.CompoundButton;

import com.ericsson.dcp.manager_app.ViewIds;

/**
 * Listens for state changes on checkbox list disclosure buttons.
 */
class SectionToggleListener implements CompoundButton.OnCheckedChangeListener {

    final DCM_SubscriptionDetailsActivity activity;

    SectionToggleListener(DCM_SubscriptionDetailsActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Collapse section
            activity.clearSection(buttonView.getId() == ViewIds.subscriptionInfoButton);
        } else {
            // Expand section
            activity.showSection(buttonView.getId() == ViewIds.subscriptionInfoButton);
        }
    }
}
