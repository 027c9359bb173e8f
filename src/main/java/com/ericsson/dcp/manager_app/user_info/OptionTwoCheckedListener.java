package com.ericsson.dcp.manager_app.user_info;

import android.widget.CompoundButton;

/**
 * Listens to opt2 checkbox click. Stores new value to shared preferences if value has been
 * changed.
 * 
 */
class OptionTwoCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DCM_SettingsActivity owner;
    
    OptionTwoCheckedListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves only on a real change, so an unchanged state causes no preferences write.
        if (UserInfo.getOptionTwo() != isChecked) {
            UserInfo.setOptionTwo(isChecked);
            owner.session.saveOptionTwo();
        }
    }
}
