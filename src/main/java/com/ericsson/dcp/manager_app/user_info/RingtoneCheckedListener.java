package com.ericsson.dcp.manager_app.user_info;

import android.widget.CompoundButton;

/**
 * Listens to the ringtone checkbox. Stores new value to shared preferences if value has been
 * changed.
 * 
 */
class RingtoneCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DCM_SettingsActivity owner;
    
    RingtoneCheckedListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves only on a real change, so setting the box to its current value writes nothing.
        if (UserInfo.getRingtoneOn() != isChecked) {
            UserInfo.setRingtoneOn(isChecked);
            owner.session.saveRingtoneOn();
        }
    }
    
}
