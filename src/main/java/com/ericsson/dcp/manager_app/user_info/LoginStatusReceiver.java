/*
 * Ends the login activity whenever a broadcast arrives, and only for the overall status action
 * sets the session flag and an OK result.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class LoginStatusReceiver extends BroadcastReceiver {

  final DCM_LoginActivity loginActivity;

  LoginStatusReceiver(DCM_LoginActivity loginActivity) {
    super();
    this.loginActivity = loginActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(getClass().getSimpleName(), "Received broadcast event: " + intent.getAction());
    if (intent.getAction().equals("com.ericsson.dcp.manager_app.overall_status")) {
      UserInfo.enableSessionFlag();
      loginActivity.setResult(Activity.RESULT_OK);
    }
    // Any other action still finishes the activity, but with no result set.
    loginActivity.finish();
  }
}
