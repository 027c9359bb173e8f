package com.ericsson.dcp.manager_app.user_info;

import android.view.View;

/**
 * Switches the identity type from MSISDN to IMSI and saves it.
 * 
 */
class ImsiOnClickListener implements View.OnClickListener {

    final DCM_SettingsActivity owner;
    
    ImsiOnClickListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // Skips saving when IMSI is already set, so repeated clicks write nothing.
        if (!UserInfo.isImsi()) {
            UserInfo.setIdentityImsi(true);
            owner.session.saveIdentityType();
        }
    }
    
}
