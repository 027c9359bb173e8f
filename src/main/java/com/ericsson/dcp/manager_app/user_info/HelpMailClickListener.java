/*
 * Starts a mail to the help desk on click, taking the address and subject from the login
 * activity's string resources. When no installed app can handle the send, the exception is logged
 * and nothing else happens.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.ericsson.dcp.manager_app.ResourceIds;

class HelpMailClickListener implements View.OnClickListener {
  final DCM_LoginActivity loginActivity;

  HelpMailClickListener(DCM_LoginActivity loginActivity) {
    this.loginActivity = loginActivity;
  }

  @Override
  public void onClick(View view) {
    try {
      Intent intent = new Intent(Intent.ACTION_SEND);
      // Asks for apps that send mail messages rather than any app that shares text.
      intent.setType("message/rfc822");
      intent.putExtra(Intent.EXTRA_EMAIL,
        new String[] { loginActivity.getResources().getString(ResourceIds.helpDeskAddress) });
      intent.putExtra(Intent.EXTRA_SUBJECT, loginActivity.getResources().getString(ResourceIds.helpDeskSubject));
      loginActivity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.e(getClass().getSimpleName(), "Mail to helpdesk failed", e);
    }
  }
}
