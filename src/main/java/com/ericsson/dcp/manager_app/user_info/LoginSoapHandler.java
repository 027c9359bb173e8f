/*
 * Turns a fault on the GetStatus call into the authentication error text for the login screen, and
 * returns null for every other action.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.content.Context;

import com.ericsson.dcp.manager_app.ErrorMessageHandler;
import com.ericsson.dcp.manager_app.ResourceIds;

class LoginSoapHandler extends ErrorMessageHandler {

  final DCM_LoginActivity loginActivity;

  LoginSoapHandler(DCM_LoginActivity loginActivity, Context context) {
    super(context);
    this.loginActivity = loginActivity;
  }

  @Override
  public String getErrorMessage(String fault, String action) {
    if (action.equals("GetStatus")) {
      // need to delete login activity progressDialog first
      if (loginActivity.progressDialog != null) {
        loginActivity.progressDialog.cancel();
        loginActivity.progressDialog = null;
      }
      // Credentials are cleared before saveCredentials is called, so that call runs with the
      // cleared values rather than the rejected ones.
      UserInfo.clearCredentials();
      loginActivity.session.saveCredentials();
      return loginActivity.getResources().getString(ResourceIds.authenticationError);
    }
    return null;
  }
}
