/*
 * Validates the login form when its button is clicked, then stores the entered credentials and
 * starts the status request that serves as the login check. An empty username, an empty password
 * or an unticked terms box shows an error dialog and sends nothing. The progress dialog set here
 * is shared state: the SOAP error handler cancels and nulls it, and the status broadcast finishes
 * the activity.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;
import com.ericsson.dcp.manager_app.ResourceIds;
import com.ericsson.dcp.manager_app.ViewIds;

class LoginButtonListener implements View.OnClickListener {
  final DCM_LoginActivity loginActivity;

  LoginButtonListener(DCM_LoginActivity loginActivity) {
    this.loginActivity = loginActivity;
  }

  @Override
  public void onClick(View view) {
    EditText usernameView = (EditText) loginActivity.findViewById(ViewIds.username);
    EditText passwordView = (EditText) loginActivity.findViewById(ViewIds.password);
    CheckBox termsCheckboxView = (CheckBox) loginActivity.findViewById(ViewIds.termsCheckbox);

    String username = usernameView.getText().toString();
    String password = passwordView.getText().toString();
    Boolean termsCheckboxIsChecked = termsCheckboxView.isChecked();

    if (username.length() == 0 || password.length() == 0 || !termsCheckboxIsChecked) {
      Resources resources = loginActivity.getResources();
      loginActivity.statusMonitor.showErrorDialog(resources.getString(ResourceIds.loginErrorTitle),
              resources.getString(ResourceIds.loginErrorMessage));
    } else {
      CheckBox saveView = (CheckBox) loginActivity.findViewById(ViewIds.saveCheckbox);
      UserInfo.setUsername(username);
      UserInfo.setPassword(password);
      // The save box only decides whether credentials are persisted or any stored ones are wiped;
      // the in-memory copy is set either way.
      if (saveView.isChecked()) {
        loginActivity.session.saveCredentials();
      } else {
        loginActivity.session.clearStoredCredentials();
      }
      Log.d(getClass().getSimpleName(), "Logging in user: " + username);
      // A non-null dialog means a request is already in flight, so repeated taps start no second
      // request.
      if (loginActivity.progressDialog == null) {
        loginActivity.progressDialog = ProgressDialog.show(loginActivity, "", "Please wait...", true);

        DCM_SOAPRequestIntentService.startRequest(loginActivity, "com.ericsson.dcp.manager_app.overall_status");
      }
    }
  }
}
