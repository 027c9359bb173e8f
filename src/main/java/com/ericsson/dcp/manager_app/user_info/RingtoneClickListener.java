/*
 * Launches the system ringtone picker for notification sounds, with the stored ringtone
 * preselected and request code 0.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

/**
 * Opens the ringtone picker. The pick comes back in DCM_SettingsActivity.onActivityResult.
 */
class RingtoneClickListener implements View.OnClickListener {

    final DCM_SettingsActivity owner;

    RingtoneClickListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        // Passing the current URI lets the picker show the saved choice as already selected.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, UserInfo.getRingtoneUri());
        // The pick returns to the activity under request code 0.
        owner.startActivityForResult(intent, 0);
    }
}
