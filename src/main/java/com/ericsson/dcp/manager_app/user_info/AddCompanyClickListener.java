/*
 * Handles the add-company button: reads the name and number fields, asks the owner's session to
 * add that company, refreshes the company spinner, clears both fields, then shows an error dialog
 * if adding failed.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ericsson.dcp.manager_app.ViewIds;
import com.ericsson.dcp.manager_app.ResourceIds;

/**
 * Click listener for "add company" button
 * 
 */
class AddCompanyClickListener implements View.OnClickListener {

    
    final DCM_SettingsActivity owner;
    
    AddCompanyClickListener (DCM_SettingsActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        EditText companyName = (EditText) owner.findViewById(ViewIds.companyName);
        EditText companyNumber = (EditText) owner.findViewById(ViewIds.companyNumber);
        boolean success = false;
        
        try {
            success = owner.session.addCompany(companyName.getText().toString(),
                                companyNumber.getText().toString());
            // These steps also run when addCompany returns false, such as for an empty or
            // duplicate name, so the fields clear then too.
            owner.populateCompanySpinner();
            companyName.setText("");
            companyNumber.setText("");
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
        }
        
        // success stays false if an exception was caught, so that path shows the dialog as well.
        if (!success) {
            Resources res = owner.getResources();
            owner.statusMonitor.showErrorDialog(res.getString(ResourceIds.addCompanyErrorTitle),
                                       res.getString(ResourceIds.addCompanyErrorMessage));
        }
    }
    
}
