/*
 * Handles a click on the activation button by joining the four activation code fields into one
 * string and asking the activity's session whether it matches the entered username. On a match it
 * stores and saves the username and activated flag, returns RESULT_OK and finishes the activity;
 * otherwise it shows an error dialog through the activity's status monitor and leaves the screen
 * open for another try. It uses the activity's session and statusMonitor fields, which onCreate
 * sets.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewIds;

class ActivationClickListener implements View.OnClickListener
{
  final DCM_ActivationActivity activity;
  ActivationClickListener (DCM_ActivationActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick (View v)
  {
    // When the activation button is clicked, check that the entered
    // code matches the username.
    EditText usernameField = (EditText) activity.findViewById(ViewIds.username);
    // The fields are joined in order with no separator, so "12", "34", "56", "78" gives
    // "12345678"; an empty field adds nothing.
    String tokens = ((EditText) activity.findViewById(ViewIds.activationCode1)).getText()
      .toString() + ((EditText) activity.findViewById(ViewIds.activationCode2)).getText()
      .toString() + ((EditText) activity.findViewById(ViewIds.activationCode3)).getText()
      .toString() + ((EditText) activity.findViewById(ViewIds.activationCode4)).getText()
      .toString();
    String username = usernameField.getText().toString();
    if (activity.session.matchesHashedNumber(username, tokens))
    {
      // If matched, store the username and activation and finish.
      UserInfo.setUsername(username);
      UserInfo.setActivated(true);
      activity.session.saveCredentials();
      activity.session.saveActivated();
      Log.d(getClass().getSimpleName(), "Activated user: " + username);
      // The result is set before finish so the calling activity receives RESULT_OK.
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
    else
    {
      // If not matched, show activation code failure message.
      Resources resources = activity.getResources();
      activity.statusMonitor.showErrorDialog(resources
        .getString(ResourceIds.activationErrorTitle), resources
        .getString(ResourceIds.activationErrorMessage));
    }
  }
}
