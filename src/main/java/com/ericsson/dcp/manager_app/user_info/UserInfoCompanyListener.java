package com.ericsson.dcp.manager_app.user_info;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ericsson.dcp.manager_app.DCM_SOAPRequestIntentService;

public class UserInfoCompanyListener implements AdapterView.OnItemSelectedListener
{
  // When the user selects a new company from the company spinner, store it
  // and rebuild the page.
  final DCM_UserInfoActivity activity;
  
  public UserInfoCompanyListener (DCM_UserInfoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected (AdapterView<?> parent, View view, int pos,
    long id)
  {
    // Convert the spinner's selected text into a string to be compared
    // and saved.
    String newCompanyName = parent.getItemAtPosition(pos).toString();
    // Selecting the company that is already stored does nothing. This includes the selection the
    // spinner reports on its first layout.
    if (!newCompanyName.equals(UserInfo.getSelectedCompany()))
    {
      UserInfo session = new UserInfo(activity);
      // Read before selectCompany changes it, so the log can show the old name.
      String oldCompanyName = UserInfo.getSelectedCompany();
      session.selectCompany(parent.getItemAtPosition(pos).toString());
      Log.d(getClass().getSimpleName(),
        "Changed company name from " + oldCompanyName + " to "
          + UserInfo.getSelectedCompany());
    
      // Recreate the page with data for the new company.
      activity.buildPage();

      // Start the requests for the new company.
      DCM_SOAPRequestIntentService.sendAllRequests(activity, true);
    }
  }
  
  @Override
  public void onNothingSelected (AdapterView<?> parent)
  {
    // Do nothing.
  }
}
