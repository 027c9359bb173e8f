/*
 * Starts a phone call to the help desk number stored in string resources when the attached view is
 * clicked, and logs the failure instead of crashing when no activity can handle the call.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ericsson.dcp.manager_app.ResourceIds;

class HelpDeskCallListener implements View.OnClickListener {
  final DCM_LoginActivity loginActivity;

  HelpDeskCallListener(DCM_LoginActivity loginActivity) {
    this.loginActivity = loginActivity;
  }

  @Override
  public void onClick(View view) {
    try {
      Intent intent = new Intent(Intent.ACTION_CALL);
      String helpDeskNumber = loginActivity.getResources().getString(ResourceIds.helpDeskNumber);
      // The resource string goes to Uri.parse unchanged, so it must already be in a form the call
      // intent accepts.
      intent.setData(Uri.parse(helpDeskNumber));
      loginActivity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.e(getClass().getSimpleName(), "Call to helpdesk failed", e);
    }
  }
}
