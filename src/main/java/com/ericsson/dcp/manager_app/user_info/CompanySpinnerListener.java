package com.ericsson.dcp.manager_app.user_info;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the company chosen on the settings spinner as the one the delete button acts on.
 */
class CompanySpinnerListener implements AdapterView.OnItemSelectedListener {

    final DCM_SettingsActivity owner;

    CompanySpinnerListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        owner.selectedCompany = parent.getItemAtPosition(pos).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        owner.selectedCompany = null;
    }
}
