package com.ericsson.dcp.manager_app.user_info;

import android.view.View;
import android.widget.Button;

import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewIds;

/**
 * Any click on the user info area puts the logout button back to its blue look and logout label.
 * logoutState returns to Normal whatever its value was.
 */
class ResetLogoutButtonListener implements View.OnClickListener
{
  final DCM_UserInfoActivity activity;
  ResetLogoutButtonListener (DCM_UserInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  // If the user information area is clicked on, reset the logout button
  // to its normal look and state.
  public void onClick (View view)
  {
    Button logoutButton = (Button) activity.findViewById(ViewIds.logoutButton);
    logoutButton.setBackgroundDrawable(activity.getResources().getDrawable(
      DrawableIds.button_blue));
    logoutButton.setText(activity.getResources().getString(
      ResourceIds.btnLogout));
    activity.logoutState = LogoutState.Normal;
  }
}
