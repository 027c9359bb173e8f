package com.ericsson.dcp.manager_app.user_info;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the poll interval chosen on the settings spinner and starts or stops the poller. Spinner
 * position 0 is "off"; position n is DCM_SettingsActivity.pollIntervals[n - 1].
 */
class PollIntervalListener implements AdapterView.OnItemSelectedListener {

    final DCM_SettingsActivity owner;

    PollIntervalListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The selection made in onCreate matches pollIntervalIndex and changes nothing.
        if (pos - 1 != owner.pollIntervalIndex) {
            owner.pollIntervalIndex = pos - 1;
            UserInfo.setRefreshInterval(pos == 0 ? 0 : DCM_SettingsActivity.pollIntervals[pos - 1]);
            owner.session.saveRefreshInterval();
            if (pos == 0)
                owner.session.stopPoller();
            else
                owner.session.restartPoller();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do
    }
}
