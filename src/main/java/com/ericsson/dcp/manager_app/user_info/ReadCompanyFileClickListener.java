/*
 * Handles the read-company-file button: stores the typed file name as the company file name, asks
 * the session to read it, then refreshes the spinner or shows an error dialog. An empty name does
 * nothing.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ResourceIds;

/**
 * Click listener for "read company file" button.
 * 
 */
class ReadCompanyFileClickListener implements View.OnClickListener {

    final DCM_SettingsActivity owner;

    ReadCompanyFileClickListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        String companyFileName = ((EditText) owner.findViewById(ViewIds.companyFile)).getText().toString();
        if (companyFileName.length() > 0) {

            // Set the file name to read from
            UserInfo.setCompanyFileName(companyFileName);
            
            // False covers unmounted storage, an unopenable file or a parse error; the spinner is
            // then left unchanged.
            if (!owner.session.readCompanyFile()) {
                Resources res = owner.getResources();
                owner.statusMonitor.showErrorDialog(res.getString(ResourceIds.readCompanyErrorTitle),
                                                    res.getString(ResourceIds.readCompanyErrorMessage));
            } else {
                owner.populateCompanySpinner();
            }
        }
    }
    
}
