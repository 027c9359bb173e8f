/*
 * On each broadcast it receives, logs the intent's action and has the activity's status icon
 * binder redraw the icons inside the user info layout. The intent's extras are never read.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ericsson.dcp.manager_app.ViewIds;

/**
 * Shows the newly stored overall status on the user info screen's icons.
 */
class UserInfoStatusReceiver extends BroadcastReceiver {

  final DCM_UserInfoActivity activity;

  UserInfoStatusReceiver(DCM_UserInfoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(getClass().getSimpleName(), "Received broadcast event: " + intent.getAction());
    activity.statusIconBinder.bind(activity.findViewById(ViewIds.userInfoLayout));
  }
}
