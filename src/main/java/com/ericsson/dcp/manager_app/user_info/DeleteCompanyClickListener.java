package com.ericsson.dcp.manager_app.user_info;

import android.view.View;
import android.widget.Button;

import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewIds;

/**
 * Click listener for the delete company button. The first click asks for confirmation, the second
 * deletes the company selected on the spinner. ResetDeleteButtonListener cancels the request.
 */
class DeleteCompanyClickListener implements View.OnClickListener {

    final DCM_SettingsActivity owner;

    DeleteCompanyClickListener(DCM_SettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.mode == ScreenMode.Normal) {
            Button button = (Button)(owner.findViewById(ViewIds.delCompanyButton));
            button.setBackgroundDrawable(owner.getResources().getDrawable(DrawableIds.button_red));
            button.setText(owner.getResources().getString(ResourceIds.btnConfirmDelete));
            owner.mode = ScreenMode.Deleting;
        } else {
            if (owner.selectedCompany != null && owner.selectedCompany.length() > 0)
                owner.session.deleteCompany(owner.selectedCompany);
            owner.populateCompanySpinner();
            new ResetDeleteButtonListener(owner).onClick(v);
        }
    }
}
