/*
 * Opens the terms screen as a new activity on top of the login activity when the attached view is
 * clicked.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.content.Intent;
import android.view.View;

import com.ericsson.dcp.manager_app.DCM_TermsActivity;

class TermsLinkListener implements View.OnClickListener {
  final DCM_LoginActivity loginActivity;

  TermsLinkListener(DCM_LoginActivity loginActivity) {
    this.loginActivity = loginActivity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(loginActivity, DCM_TermsActivity.class);
    loginActivity.startActivity(intent);
  }
}
