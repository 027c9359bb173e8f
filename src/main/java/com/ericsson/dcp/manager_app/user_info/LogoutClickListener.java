/*
 * Runs a two-step logout through the activity's shared logoutState field. In Normal, a click turns
 * the logout button red, shows the confirm label and moves to Deleting. In any other state, the
 * click calls logout.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.view.View;
import android.widget.Button;

import com.ericsson.dcp.manager_app.DrawableIds;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewIds;

/**
 * The first click on the logout button asks for confirmation, the second logs out.
 * ResetLogoutButtonListener cancels the request.
 */
class LogoutClickListener implements View.OnClickListener
{
  final DCM_UserInfoActivity activity;
  LogoutClickListener (DCM_UserInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick (View view)
  {
    if (activity.logoutState == LogoutState.Normal)
    {
      Button logoutButton = (Button) activity.findViewById(ViewIds.logoutButton);
      logoutButton.setBackgroundDrawable(activity.getResources().getDrawable(
        DrawableIds.button_red));
      logoutButton.setText(activity.getResources().getString(
        ResourceIds.btnConfirmLogout));
      // The state is set last, so the next click on this button reaches logout.
      activity.logoutState = LogoutState.Deleting;
    }
    else
    {
      activity.logout();
    }
  }
}
