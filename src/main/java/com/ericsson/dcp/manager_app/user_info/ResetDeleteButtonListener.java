/*
 * On a click, finds the settings screen's delete company button, gives it the gray background and
 * the delete company label again, and sets the owner activity's mode to ScreenMode.Normal.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.view.View;
import android.widget.Button;

import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ResourceIds;

/**
 * Resets the delete company button and returns the screen to normal mode.
 * 
 */
class ResetDeleteButtonListener implements View.OnClickListener {

    final DCM_SettingsActivity owner;
    
    ResetDeleteButtonListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The button is looked up by id in the owner activity rather than taken from v, so the
        // clicked view need not be the button itself.
        Button button = (Button)(owner.findViewById(ViewIds.delCompanyButton));
        button.setBackgroundDrawable(owner.getResources().getDrawable(DrawableIds.button_gray));
        button.setText(owner.getResources().getString(ResourceIds.btnDeleteCompany));
        owner.mode = ScreenMode.Normal;
    }
    
}
