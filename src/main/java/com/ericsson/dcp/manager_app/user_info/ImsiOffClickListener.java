package com.ericsson.dcp.manager_app.user_info;

import android.view.View;

/**
 * Switches the identity type from IMSI to MSISDN and saves it.
 * 
 */
class ImsiOffClickListener implements View.OnClickListener {

    final DCM_SettingsActivity owner;
    
    ImsiOffClickListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // Skips saving when MSISDN is already set, so repeated clicks write nothing.
        if (UserInfo.isImsi()) {
            UserInfo.setIdentityImsi(false);
            owner.session.saveIdentityType();
        }
    }
    
}
