package com.ericsson.dcp.manager_app.user_info;

import android.widget.CompoundButton;

/**
 * Listens to the vibrate checkbox. Stores new value to shared preferences if value has been
 * changed.
 * 
 */
class VibrateCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DCM_SettingsActivity owner;
    
    VibrateCheckedListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves only on a real change, so an unchanged state causes no preferences write.
        if (UserInfo.getVibrateOn() != isChecked) {
            UserInfo.setVibrateOn(isChecked);
            owner.session.saveVibrateOn();
        }
    }
}
